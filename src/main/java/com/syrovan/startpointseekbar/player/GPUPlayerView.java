/*
 * GLSurfaceView that draws ExoPlayer video through a PlayerRenderer, using custom EGL context and
 * config choosers. setGlFilter queues filter changes onto the GL thread as a FilterUpdateTask.
 * onPause pauses rendering, then releases the renderer's filter and surface texture. Video size
 * changes from the player's VideoListener store videoSize and request a new layout.
 */
package com.syrovan.startpointseekbar.player;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Size;

import filter.VideoFilter;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

import render.FilterUpdateTask;
import render.GlConfigChooser;
import render.GlContextFactory;
import render.PlayerRenderer;

import texture.VideoSurfaceTexture;

public class GPUPlayerView extends GLSurfaceView implements VideoListener {

    /**
     * Created in the constructor and given to setRenderer; onPause releases its filter and surface
     * texture.
     */
    public final PlayerRenderer renderer;
    public Size videoSize;
    public SimpleExoPlayer player;
    public Size displaySize;

    public void setPlayerScaleType(PlayerScaleType playerScaleType) {
        requestLayout();
    }

    @Override
    public void onPause() {
        // The superclass pauses the GL rendering thread before the renderer's resources are
        // released.
        super.onPause();
        PlayerRenderer renderer = this.renderer;
        VideoFilter filter = renderer.filter;
        if (filter != null) {
            filter.release();
        }
        VideoSurfaceTexture surfaceTexture = renderer.surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.texture.release();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        videoSize.getWidth();
        videoSize.getHeight();
        this.displaySize.getWidth();
        this.displaySize.getHeight();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setGlFilter(VideoFilter filter) {
        PlayerRenderer renderer = this.renderer;
        // queueEvent runs the task on the GL thread, where the renderer's GL context is current.
        renderer.glView.queueEvent(new FilterUpdateTask(renderer, filter));
    }

    @Override
    public void onSurfaceSizeChanged(int i, int i2) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int i, float f) {
        // Stores the new dimensions; requestLayout leads to another onMeasure pass.
        videoSize = new Size(width, height);
        requestLayout();
    }

    @Override
    public void onRenderedFirstFrame() {

    }

    public GPUPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context factory and config chooser are set before setRenderer, because GLSurfaceView
        // rejects them once a renderer is set.
        setEGLContextFactory(new GlContextFactory());
        setEGLConfigChooser(new GlConfigChooser(false));
        renderer = new PlayerRenderer(this);
        setRenderer(renderer);
    }

}
