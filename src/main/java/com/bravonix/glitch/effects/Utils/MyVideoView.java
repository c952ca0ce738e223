/*
 * VideoView that mirrors play and pause on its hosting VideoPlayActivity once a listener is set.
 * pause() stops the activity's pending progress runnable and fades the play/pause overlay in over
 * 500 ms. start() restarts progress updates and fades the overlay out. The listener is cast to
 * VideoPlayActivity, and the activity is handed to the animation listeners.
 */
package com.bravonix.glitch.effects.Utils;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.VideoView;

import app.glitch.listeners.VideoPauseAnimationListener;
import app.glitch.listeners.VideoPlayAnimationListener;

import com.bravonix.glitch.effects.activity.VideoPlayActivity;

public class MyVideoView extends VideoView {
    /**
     * Null until setOnPlayPauseListner is called; while null, start and pause only change
     * playback.
     */
    public PlayPauseListener playPauseListener;

    public MyVideoView(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayPauseListner(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    @Override
    public void pause() {
        // The superclass is called first, so playback changes even when no listener is set.
        super.pause();
        if (this.playPauseListener != null) {

            VideoPlayActivity activity = (VideoPlayActivity)playPauseListener;
            Handler handler = activity.progressHandler;
            if (handler != null) {
                Runnable runnable = activity.progressUpdater;
                if (runnable != null) {
                    // Removing the runnable stops further progress ticks while paused.
                    handler.removeCallbacks(runnable);
                }
            }

            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(500);
            // fillAfter keeps the final alpha, so the overlay stays fully visible after a pause
            // and fully hidden after a start.
            animation.setFillAfter(true);
            activity.playPauseView.startAnimation(animation);
            animation.setAnimationListener(new VideoPauseAnimationListener(activity));
        }

    }

    @Override
    public void start() {
        super.start();
        if (this.playPauseListener != null) {

            VideoPlayActivity activity = (VideoPlayActivity) playPauseListener;
            activity.restartProgressUpdates();

            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            activity.playPauseView.startAnimation(animation);
            animation.setAnimationListener(new VideoPlayAnimationListener(activity));
        }
    }

    /**
     * Has no methods; implementers are cast to VideoPlayActivity by start and pause.
     */
    public interface PlayPauseListener {
    }

}
