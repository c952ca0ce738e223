/*
 * Caches one app-open ad and shows it whenever the app process comes to the foreground. Activity
 * lifecycle callbacks keep currentActivity pointing at the last started or resumed activity. A
 * process-level observer, on each start, either shows a fresh cached ad through an
 * AppOpenAdCallback or calls loadAd. loadAd drives the SDK's internal loader and stores the result
 * with its load time, and isAdAvailable combines presence with age. The static isShowingAd flag is
 * shared with AppOpenAdCallback.
 */
package com.bravonix.glitch.effects.Utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.common.internal.Preconditions;
import com.bravonix.glitch.effects.App;
import com.bravonix.glitch.effects.R;

import java.util.Date;
import java.util.Objects;

import n6.gk;
import n6.gn;
import n6.hk;
import n6.hw;
import n6.mk;
import n6.nf;
import n6.rk;
import n6.rl;
import n6.uk;
import n6.wk;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until a load succeeds, and set back to null by AppOpenAdCallback on dismissal.
     */
    public AppOpenAd appOpenAd = null;

    /**
     * Static, so it is shared by every instance; AppOpenAdCallback sets it when an ad shows and
     * clears it on dismissal.
     */
    public static boolean isShowingAd = false;

    /**
     * Epoch milliseconds of the last successful load; 0 until then.
     */
    public long loadTime = 0;

    public final App application;
    public Activity currentActivity;

    public AppOpenManager(App application) {
        this.application = application;


        // Registering in the constructor means creating the manager is enough to start tracking
        // activities.
        this.application.registerActivityLifecycleCallbacks(this);

        // The observer's onStart() shows the cached ad when it is fresh and none is showing; otherwise
        // it loads one. currentActivity is null after onActivityDestroyed.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner source) {
                if (!isShowingAd && isAdAvailable()){
                    // A new callback is made for each show, so each dismissal reloads into this
                    // manager.
                    AppOpenAdCallback fullScreenContentCallback = new AppOpenAdCallback(AppOpenManager.this);

                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                    appOpenAd.show(currentActivity);

                }else {
                    // Also reached while an ad is showing; loadAd then returns at once if the
                    // cached ad is still fresh.
                    loadAd();
                }
            }
        });
    }

    public void loadAd() {
        // A fresh cached ad makes this a no-op, so repeated foreground events do not stack
        // requests on top of it.
        if (isAdAvailable())
            return;

        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull  LoadAdError loadAdError) {

            }

            @Override
            public void onAdLoaded(@NonNull  AppOpenAd ad) {
                appOpenAd = ad;
                // Recording the time here lets isAdAvailable age the ad from the moment it
                // arrived.
                loadTime = (new Date()).getTime();
            }
        };
        AdRequest request = AdRequestFactory.createAdRequest();
        // Reads the unit id through App.appContext, which App.onCreate sets before it constructs
        // this manager.
        String adUnitId = App.appContext.getString(R.string.open_ad);
        // Preconditions.checkNotNull throws a NullPointerException carrying these messages when an
        // argument is null.
        Preconditions.checkNotNull(application, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.");
        Preconditions.checkNotNull(request, "AdRequest cannot be null.");
        gn requestParcel = request.a;
        hw adapterCreator = new hw();
        gk requestMapper = gk.a;
        try {
            hk adSize = hk.d();
            uk clientFactory = wk.f.b;
            Objects.requireNonNull(clientFactory);
            rl adManager = new rk(clientFactory, application, adSize, adUnitId, adapterCreator, 1).d(application, false);
            mk orientation = new mk(1);
            // When no manager is returned, nothing is requested and the load callback never fires,
            // so appOpenAd keeps its previous value.
            if (adManager != null) {
                adManager.A3(orientation);
                adManager.R3(new nf(loadCallback, adUnitId));
                adManager.j0(requestMapper.a(application, requestParcel));
            }
        } catch (RemoteException e) {
            // A RemoteException at any step is logged, and appOpenAd is left unchanged.
            p.c_2.r("#007 Could not call remote method.", e);
        }
    }

    public boolean isAdAvailable() {
        // A loaded ad counts as expired after four hours.
        return appOpenAd != null && (new Date().getTime()) - loadTime < (1000 * 3600 * 4);
    }

    @Override
    public void onActivityCreated(@NonNull  Activity activity, @Nullable  Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Both start and resume set currentActivity, so it follows the newest visible activity.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull  Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull  Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull  Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity,@NonNull  Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull  Activity activity) {
        currentActivity = null;
    }
}
