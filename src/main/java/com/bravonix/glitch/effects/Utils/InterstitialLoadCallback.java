/*
 * Load callback that stores each loaded interstitial in InterstitialAdHelper's static field,
 * replacing any earlier one.
 */
package com.bravonix.glitch.effects.Utils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {

        InterstitialAdHelper.interstitialAd = ad;
    }
}
