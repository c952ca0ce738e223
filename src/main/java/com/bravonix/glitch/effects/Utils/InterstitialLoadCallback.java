package com.bravonix.glitch.effects.Utils;

import androidx.annotation.NonNull;

public class InterstitialLoadCallback extends w5.b_2 {
    @Override
    public void b(@NonNull Object ad) {

        // Stored for the next showInterstitial call.
        InterstitialAdHelper.interstitialAd = (w5.a_2) ad;
    }
}
