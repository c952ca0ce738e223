/*
 * Used as a GLSurfaceView config chooser. chooseConfig asks EGL for configs with 8 bits per colour
 * channel, a 16-bit or optional depth buffer and ES 2 rendering, and keeps only the first match.
 * EGL treats sizes as minimums, so a depth of 0 also accepts configs that have depth.
 */
package render;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an RGBA8888 OpenGL ES 2 config, with a 16-bit depth buffer when asked.
 */
public class GlConfigChooser implements GLSurfaceView.EGLConfigChooser {
    public final boolean depth;

    public GlConfigChooser(boolean depth) {
        this.depth = depth;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] attributes = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_DEPTH_SIZE, depth ? 16 : 0,
                EGL10.EGL_RENDERABLE_TYPE, 4 /* EGL_OPENGL_ES2_BIT */, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        egl.eglChooseConfig(display, attributes, configs, 1, count);
        // If nothing matches, count is 0 and configs[0] is still null, which is returned as it is.
        return configs[0];
    }
}
