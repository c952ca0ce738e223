/*
 * Full-screen callback for one app-open show: it sets the shared isShowingAd flag while the ad is
 * up, and on dismissal clears the owner's cached ad, resets the flag and starts the next load.
 */
package com.bravonix.glitch.effects.Utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager owner;

    public AppOpenAdCallback(AppOpenManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The ad must be cleared before loadAd, which returns early while isAdAvailable is still
        // true.
        owner.appOpenAd = null;
        AppOpenManager.isShowingAd = false;

        owner.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }
}
