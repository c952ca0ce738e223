/*
 * Native-ad loaded listener that keeps the MyNativeAdView that created it, together with that
 * view's context; MyNativeAdView registers it with the ad builder.
 */
package com.bravonix.glitch.effects.Utils;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final MyNativeAdView adView;
    public final Context context;

    public NativeAdLoadedListener(MyNativeAdView adView, Context context) {
        this.adView = adView;
        this.context = context;
    }
}
