package app.glitch.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.bravonix.glitch.effects.activity.VideoPlayActivity;

/**
 * This shows the play/pause overlay while the animation runs and keeps it shown once it ends.
 */
public class VideoPauseAnimationListener implements Animation.AnimationListener {
    public final VideoPlayActivity activity;

    public VideoPauseAnimationListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.playPauseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.playPauseView.setVisibility(View.VISIBLE);
    }
}
