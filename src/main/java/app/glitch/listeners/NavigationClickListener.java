/*
 * A single click listener whose action depends on a mode. With a VideoMainActivity it selects mode
 * 4 or hides the audio loading view, and with a VideoPlayActivity it returns to MainActivity. The
 * first constructor takes the mode from the caller; the second fixes it at 2, which reaches the
 * default branch.
 */
package app.glitch.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bravonix.glitch.effects.R;
import com.bravonix.glitch.effects.activity.MainActivity;
import com.bravonix.glitch.effects.activity.VideoMainActivity;
import com.bravonix.glitch.effects.activity.VideoPlayActivity;

import java.util.Objects;

public final class NavigationClickListener implements View.OnClickListener {
    // 0: select mode 4, 1: hide the audio loading view, otherwise go back to MainActivity
    public final int mode;
    public final Object target;

    /**
     * The mode should be 0 or 1 here, because any other value reaches the default branch, which
     * expects a VideoPlayActivity.
     */
    public NavigationClickListener(VideoMainActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    public NavigationClickListener(VideoPlayActivity activity) {
        this.mode = 2;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                VideoMainActivity mainActivity = (VideoMainActivity) target;
                // Throws at once if the target is null, before selectMode is reached.
                Objects.requireNonNull(mainActivity);
                mainActivity.selectMode(4);
                return;
            case 1:
                VideoMainActivity videoActivity = (VideoMainActivity) target;
                videoActivity.findViewById(R.id.downloadAudioLoadingView).setVisibility(View.GONE);
                return;
            default:
                Activity playActivity = (VideoPlayActivity) target;
                Objects.requireNonNull(playActivity);
                // Starts MainActivity. finishAffinity then closes this activity and those below it
                // in the task with the same affinity, so Back does not return to playback.
                Intent intent = new Intent(playActivity, MainActivity.class);
                playActivity.startActivity(intent);
                playActivity.finishAffinity();
                return;
        }
    }
}
