package app.glitch.listeners;

import com.bravonix.glitch.effects.Utils.AdRequestFactory;
import com.bravonix.glitch.effects.Utils.AdRetryListener;
import com.bravonix.glitch.effects.Utils.InterstitialAdHelper;

/**
 * The constructor used fixes both the mode and the type that target is cast to in run.
 */
public final class AdTask implements Runnable {
    // 0: request the native ad again, otherwise show the interstitial, then play the saved video
    public final int mode;
    public final Object target;

    public AdTask(AdRetryListener listener) {
        this.mode = 0;
        this.target = listener;
    }

    public AdTask(SaveVideoCallback callback) {
        this.mode = 1;
        this.target = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AdRetryListener listener = (AdRetryListener) target;
                listener.adView.adLoader.loadAd(AdRequestFactory.createAdRequest());
                return;
            default:
                SaveVideoCallback owner = (SaveVideoCallback) target;
                InterstitialAdHelper.showInterstitial(owner.activity, new PlayOriginalCallback(owner));
                return;
        }
    }
}
