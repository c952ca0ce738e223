/*
 * One-shot layout callback: on the first global layout pass it unregisters itself, then copies the
 * preview container's measured width into the activity's previewWidth field.
 */
package com.bravonix.glitch.effects.activity;

import android.view.ViewTreeObserver;

public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final VideoMainActivity videoActivity;

  public LayoutListener(VideoMainActivity videoActivity) {
    this.videoActivity = videoActivity;
  }

  @Override
  public void onGlobalLayout() {
    videoActivity.previewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    videoActivity.previewWidth = videoActivity.previewContainer.getMeasuredWidth();
    videoActivity.previewContainer.getMeasuredHeight();
  }
}
