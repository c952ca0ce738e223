/*
 * At process start, stores the application as a static context, reads the interstitial ad unit id
 * from resources, and registers one shared completion listener with the mobile ads setting
 * manager; it then creates the app-open ad manager. Flags d and e on the manager, read under its
 * lock, pick the path. If d is already set, the listener is only queued. If e is set, c() is
 * called. Otherwise d is set, the listener is queued and the full startup sequence runs.
 */
package com.bravonix.glitch.effects;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.MobileAdsSettingManager;
import com.bravonix.glitch.effects.Utils.AppOpenManager;
import com.bravonix.glitch.effects.Utils.InterstitialAdHelper;

import java.util.Objects;

import common.InitCompleteListener;

import n6.c30;
import n6.hw;
import n6.in;
import n6.io;
import n6.no;
import n6.xk;
import n6.zc0;

import p.c_2;

import v5.n_2;

public class App extends Application{
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that later readers of App.appContext, such as AppOpenManager.loadAd,
        // get a non-null context.
        appContext = App.this;
        // showInterstitial rereads this same resource on every call, so this assignment is only
        // the initial value.
        InterstitialAdHelper.interstitialAdUnitId = getString(R.string.interstitial_ad);

        InitCompleteListener listener=InitCompleteListener.INSTANCE;
        MobileAdsSettingManager settingManager=MobileAdsSettingManager.getInstance();
        // Every flag check and update happens while holding settingManager.lock, so a concurrent
        // caller cannot start the sequence a second time.
        synchronized (settingManager.lock) {
            if (settingManager.d) {
                MobileAdsSettingManager.getInstance().listeners.add(listener);
            }else if (settingManager.e) {
                settingManager.c();
            }else {
                // d is set before any startup step runs, so a later entry takes the first branch
                // even if a step below throws.
                settingManager.d = true;
                MobileAdsSettingManager.getInstance().listeners.add(listener);
                // A RemoteException from any step is logged and ends the sequence; the listener
                // added just above stays in the list.
                try {
                    // zc0.h is created on first use here and reused afterwards.
                    if (zc0.h == null) {
                        zc0.h = new zc0(13);
                    }
                    zc0.h.v(this, null);
                    settingManager.d(this);

                    settingManager.c.w2(new in(settingManager));
                    settingManager.c.P1(new hw());
                    settingManager.c.b();

                    settingManager.c.R0(null, ObjectWrapper.wrap(null));

                    Objects.requireNonNull(settingManager.f);
                    Objects.requireNonNull(settingManager.f);

                    no.a(this);

                    io<Boolean> flag = no.j3;
                    // This branch runs only when the flag value is false and settingManager.b()
                    // does not end in "0"; it then assigns g and posts n_2, carrying the listener,
                    // to c30.b.
                    if (!xk.d.c.a(flag).booleanValue() && !settingManager.b().endsWith("0")) {
                        c_2.l("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.g = new zc0(settingManager);
                        c30.b.post(new n_2(settingManager, listener));
                    }
                } catch (RemoteException e) {
                    c_2.p("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // The AppOpenManager registers itself for lifecycle callbacks in its constructor, so no
        // reference to it is kept here.
        new AppOpenManager(this);
    }
}
