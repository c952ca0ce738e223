/*
 * Click handler that forwards every click to the held VideoMainActivity by calling its applyEffect
 * with the fixed argument 5.
 */
package com.bravonix.glitch.effects.activity;

import android.view.View;

public class ClickListener implements View.OnClickListener {
  public final VideoMainActivity videoActivity;

  public ClickListener(VideoMainActivity videoActivity) {
    this.videoActivity = videoActivity;
  }

  @Override
  public final void onClick(View view) {
    videoActivity.applyEffect(5);
  }
}
