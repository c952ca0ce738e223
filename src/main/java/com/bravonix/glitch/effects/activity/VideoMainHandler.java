/*
 * Drives VideoMainActivity's preview and save screens from messages: code 1 moves playback-linked
 * rendering forward, code 3 updates the save progress, and every message ends by redrawing the
 * timeline. It reads and writes the activity's public fields directly, so it must run on the UI
 * thread. The no-argument Handler constructor binds it to the looper of the thread that creates
 * it.
 */
package com.bravonix.glitch.effects.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravonix.glitch.effects.R;

public class VideoMainHandler extends Handler {
    public final VideoMainActivity activity;

    public VideoMainHandler(VideoMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A tick does work only while the player exists, is playing and no save is running. The
        // segments list must be non-empty, because element 0 bounds playback.
        if (msg.what == 1 && activity.player != null && !activity.saving && activity.player.isPlaying()) {

            // Keep playback inside the first segment
            if (activity.player.getCurrentPosition() < activity.segments.get(0).startTime) {
                activity.player.seekTo(activity.segments.get(0).startTime);
            }
            if (activity.player.getCurrentPosition() > activity.segments.get(0).endTime) {
                // Once the position passes the first segment's end, playback pauses and the play
                // button is shown again.
                activity.pausePlayback();
                activity.findViewById(R.id.playButton).setVisibility(View.VISIBLE);
            }
            activity.timelineView.setCurrentTime(activity.player.getCurrentPosition());
            // While an effect is held, only the current effect is applied at this position, and
            // the active effect's end time is moved to it, so holding longer lengthens that
            // effect. Otherwise every recorded effect is rendered for the position.
            if (activity.effectHeld) {
                activity.applyEffect(activity.videoRenderer, activity.currentEffect, activity.player.getCurrentPosition());
                activity.activeEffect.endTime = activity.player.getCurrentPosition();
            } else {
                activity.renderEffects(activity.videoRenderer, activity.player.getCurrentPosition());
            }
        }
        if (msg.what == 3) {
            // This runs once after saving ends: it hides the loading view and sets saveTask.state
            // to 1. After that the view is GONE, so the check fails on later messages.
            if (!activity.saving && activity.findViewById(R.id.saveLoadingView).getVisibility() == View.VISIBLE) {
                activity.findViewById(R.id.saveLoadingView).setVisibility(View.GONE);
                activity.saveTask.state = 1;
            }
            if (activity.saving) {
                ((TextView) activity.findViewById(R.id.progressText)).setText(activity.saveProgress + "%");
                ((ProgressBar) activity.findViewById(R.id.progressBarSave)).setProgress(activity.saveProgress);
            }
        }
        // This redraw happens for every message code, not only 1 and 3.
        activity.timelineView.invalidate();
        super.handleMessage(msg);
    }

}
