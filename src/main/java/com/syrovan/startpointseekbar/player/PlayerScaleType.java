/*
 * Ways the player view can fit video to its bounds: by width, by height, or with no resizing.
 */
package com.syrovan.startpointseekbar.player;

public enum PlayerScaleType {
    RESIZE_FIT_WIDTH,
    RESIZE_FIT_HEIGHT,
    RESIZE_NONE
}
