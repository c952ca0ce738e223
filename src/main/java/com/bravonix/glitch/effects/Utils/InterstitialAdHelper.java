/*
 * Keeps at most one loaded interstitial in a static field. If an ad is held, showInterstitial
 * shows it and calls the close listener after a dismissal or a failed show. If none is held, it
 * calls the listener at once and starts a load, and InterstitialLoadCallback stores the result for
 * the next call. Either way the caller continues through the listener.
 */
package com.bravonix.glitch.effects.Utils;

import androidx.appcompat.app.AppCompatActivity;

import com.bravonix.glitch.effects.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InterstitialAdHelper {
    public static InterstitialAd interstitialAd;
    public static String interstitialAdUnitId;

    // Function to show the interstitial ad
    public static void showInterstitial( final AppCompatActivity activity, final InterstitialCloseListener listener) {
        // The unit id is reread on every call, so this method does not depend on App.onCreate
        // having set it.
        interstitialAdUnitId = activity.getString(R.string.interstitial_ad);
        if (interstitialAd == null) {

            // The listener runs before the load starts, so the caller never waits on the network.
            listener.onClose();

            if (interstitialAd == null) {
                // The ad loaded here is never shown by this call, only by a later
                // showInterstitial.
                InterstitialAd.load(
                        activity,
                        interstitialAdUnitId,
                        AdRequestFactory.createAdRequest(),
                        new InterstitialLoadCallback()
                );
            }
        } else {
            // The listener fires on dismissal or a failed show, and the ad is cleared so each ad
            // shows only once.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    listener.onClose();
                    interstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    listener.onClose();
                    interstitialAd = null;
                }
            });
            // The callback is attached before show so that a dismissal or failure reaches the
            // listener.
            interstitialAd.show(activity);
        }
    }

    /**
     * In the shown paths this is called once per showInterstitial call, either at once or after
     * the ad closes.
     */
    public interface InterstitialCloseListener {
        void onClose();
    }
}
