/*
 * A single click listener with two behaviours, chosen by the constructor that built it: it either
 * cancels a dialog or passes the clicked view to VideoMainActivity.playView.
 */
package app.glitch.listeners;

import android.app.Dialog;
import android.view.View;

import com.bravonix.glitch.effects.activity.VideoMainActivity;

public final class ActionClickListener implements View.OnClickListener {
    // 0: cancel the dialog, otherwise play the video of the activity
    public final int mode;
    public final Object target;

    public ActionClickListener(Dialog dialog) {
        this.mode = 0;
        this.target = dialog;
    }

    public ActionClickListener(VideoMainActivity activity) {
        this.mode = 1;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        // Both fields are final and are set together in a constructor, so each cast matches the
        // stored target.
        switch (mode) {
            case 0:
                Dialog dialog = (Dialog) target;
                dialog.cancel();
                return;
            default:
                VideoMainActivity activity = (VideoMainActivity) target;
                activity.playView(v);
                return;
        }
    }
}
