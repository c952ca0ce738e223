package com.bravonix.glitch.effects.Utils;

/**
 * Ignores the view argument; a() does nothing.
 */
public class EmptyAdListener extends com.google.android.gms.ads.c_2.a_2 {
    public EmptyAdListener(MyNativeAdView adView) {
    }

    @Override
    public void a() {
    }
}
