/*
 * Ad listener for a MyNativeAdView's loader that, on each load failure, posts an AdTask for this
 * listener three seconds later.
 */
package com.bravonix.glitch.effects.Utils;

import android.os.Handler;

import app.glitch.listeners.AdTask;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdRetryListener extends AdListener {
    public final MyNativeAdView adView;

    public AdRetryListener(MyNativeAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        int retryDelayMillis = 3000;

        // A Handler built without arguments binds to the calling thread's Looper, so this callback
        // must arrive on a thread that has one.
        new Handler().postDelayed(new AdTask(this), retryDelayMillis);
    }
}
