/*
 * The GLSurfaceView renderer. onSurfaceCreated makes an external texture, wraps it in
 * VideoSurfaceTexture and a Surface, and hands the Surface to the view's player on the main
 * thread. onDrawFrame latches the newest video frame, reads its transform and draws it through
 * filter, or through plain when filter is null. FilterUpdateTask swaps filter on the GL thread.
 */
package render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.syrovan.startpointseekbar.player.GPUPlayerView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import filter.VideoFilter;
import texture.VideoSurfaceTexture;

/**
 * Draws each player frame through the current filter, or unchanged when there is none.
 */
public class PlayerRenderer implements GLSurfaceView.Renderer {
    public final GPUPlayerView glView;
    public VideoFilter filter;
    public VideoSurfaceTexture surfaceTexture;
    public final VideoFilter plain = new VideoFilter(VideoFilter.PLAIN);
    public final float[] matrix = new float[16];

    public PlayerRenderer(GPUPlayerView glView) {
        this.glView = glView;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new context: programs of the old one are gone.
        plain.program = 0;
        if (filter != null) {
            filter.program = 0;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, ids[0]);
        // Linear filtering smooths the scaled video for both minify and magnify; external textures
        // do not use mipmaps.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        surfaceTexture = new VideoSurfaceTexture(ids[0]);
        final Surface surface = new Surface(surfaceTexture.texture);
        // The player is only touched on the main thread.
        glView.post(new Runnable() {
            @Override
            public void run() {
                glView.player.setVideoSurface(surface);
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Must run on the GL thread that owns the context; it latches the latest frame into the
        // texture, and the matrix read next belongs to that frame.
        surfaceTexture.texture.updateTexImage();
        surfaceTexture.texture.getTransformMatrix(matrix);
        // filter is read once, so the null check and the draw use the same filter.
        VideoFilter current = filter;
        (current != null ? current : plain).draw(surfaceTexture.id, matrix);
    }
}
