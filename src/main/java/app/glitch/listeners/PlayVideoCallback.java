/*
 * When the interstitial ad closes, opens VideoPlayActivity for the path given at construction with
 * key 2, then finishes the owner's activity so it leaves the back stack.
 */
package app.glitch.listeners;

import android.content.Intent;

import com.bravonix.glitch.effects.Utils.InterstitialAdHelper;
import com.bravonix.glitch.effects.activity.VideoPlayActivity;

public class PlayVideoCallback implements InterstitialAdHelper.InterstitialCloseListener {
    public final SaveVideoCallback owner;
    /**
     * Fixed at construction, unlike PlayOriginalCallback, which reads the activity's current
     * videoPath.
     */
    public final String videoPath;

    public PlayVideoCallback(SaveVideoCallback owner, String videoPath) {
        this.owner = owner;
        this.videoPath = videoPath;
    }

    @Override
    public void onClose() {
        Intent intent = new Intent(owner.activity, VideoPlayActivity.class);
        intent.putExtra("pathVideo", videoPath);
        intent.putExtra("key", 2);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
