package ui;

import app.glitch.listeners.PlayVideoCallback;
import app.glitch.listeners.SaveVideoCallback;

import com.bravonix.glitch.effects.Utils.InterstitialAdHelper;

/**
 * Runs on the UI thread once the saved video is written: the interstitial, then the player on it.
 */
public class OnVideoSaved implements Runnable {
    public final SaveVideoCallback owner;
    public final String path;

    public OnVideoSaved(SaveVideoCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        InterstitialAdHelper.showInterstitial(owner.activity, new PlayVideoCallback(owner, path));
    }
}
