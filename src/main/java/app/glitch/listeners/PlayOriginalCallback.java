/*
 * When the interstitial ad closes, opens VideoPlayActivity for the owning activity's videoPath
 * with key 2, then finishes that activity.
 */
package app.glitch.listeners;

import android.content.Intent;

import com.bravonix.glitch.effects.Utils.InterstitialAdHelper;
import com.bravonix.glitch.effects.activity.VideoPlayActivity;

public class PlayOriginalCallback implements InterstitialAdHelper.InterstitialCloseListener {
    public final SaveVideoCallback owner;

    public PlayOriginalCallback(SaveVideoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
        // The path is read from the activity when the ad closes, not when this callback is
        // created.
        Intent intent = new Intent(owner.activity, VideoPlayActivity.class);
        intent.putExtra("pathVideo", owner.activity.videoPath);
        intent.putExtra("key", 2);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
