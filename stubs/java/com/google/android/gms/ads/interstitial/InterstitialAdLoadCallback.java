// Stands in for Google's ads SDK, which no registry serves.
package com.google.android.gms.ads.interstitial;

/** An interstitial's load callback. */
public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }
}
