package com.bravonix.glitch.effects.Utils;

import androidx.appcompat.app.AppCompatActivity;

import com.bravonix.glitch.effects.R;

import n5.j_2;

public class InterstitialAdHelper {
    public static w5.a_2 interstitialAd;
    public static String interstitialAdUnitId;

    // Function to show the interstitial ad
    public static void showInterstitial( final AppCompatActivity activity, final InterstitialCloseListener listener) {
        // Read from resources again on every call.
        interstitialAdUnitId = activity.getString(R.string.interstitial_ad);
        // With no ad loaded, the caller proceeds at once and a load starts for a later call.
        if (interstitialAd == null) {

            listener.onClose();

            if (interstitialAd == null) {
                w5.a_2.a(
                        activity,
                        interstitialAdUnitId,
                        AdRequestFactory.createAdRequest(),
                        new InterstitialLoadCallback()
                );
            }
        } else {
            // The listener fires on dismissal or a failed show, and the ad is cleared so each ad
            // shows only once.
            interstitialAd.b(new j_2() {

                @Override
                public void a() {
                    listener.onClose();
                    interstitialAd = null;
                }

                @Override
                public void b(n5.a_2 adError) {
                    listener.onClose();
                    interstitialAd = null;
                }
            });
            interstitialAd.d(activity);
        }
    }

    public interface InterstitialCloseListener {
        void onClose();
    }
}
