package com.bravonix.glitch.effects.Utils;

import android.content.Context;

/**
 * Holds the view and context given when MyNativeAdView sets up its loader.
 */
public final class NativeAdLoadedListener implements a6.b_2.c_2 {

    public final MyNativeAdView adView;
    public final Context context;

    public NativeAdLoadedListener(MyNativeAdView adView, Context context) {
        this.adView = adView;
        this.context = context;
    }
}
