package com.bravonix.glitch.effects.Utils;

import android.os.Handler;

import n5.k_2;

public class AdRetryListener extends n5.b_2 {
    public final MyNativeAdView adView;

    public AdRetryListener(MyNativeAdView adView) {
        this.adView = adView;
    }

    @Override
    public void c(k_2 loadAdError) {
        // After a failed load, a retry task runs 3000 ms later. Handler() binds to the calling
        // thread's Looper, so that thread needs one.
        int retryDelayMillis = 3000;

        new Handler().postDelayed(new androidx.emoji2.text.k_2(this), retryDelayMillis);
    }
}
