// Stands in for Google's ads SDK, which no registry serves.
package com.google.android.gms.ads;

/** A full-screen ad's callback. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
