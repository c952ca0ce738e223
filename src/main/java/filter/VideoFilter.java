/*
 * Wraps one effect as a GL program. The constructor only stores the shader body. On the GL thread,
 * draw compiles VERTEX and HEAD + body + "}" the first time, then binds the external texture, the
 * transform matrix and the time uniform and draws a quad over the whole view. time is written from
 * the UI thread and read on the GL thread, hence volatile. release deletes the program and sets it
 * to 0, and PlayerRenderer resets program when a new context is created.
 */
package filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * One GLSL fragment shader drawn over the whole view from the player's external texture. p is the
 * image position (0..1, y down), T(q) the frame's colour there, t the playhead in seconds.
 */
public class VideoFilter {
    public static final String[] EFFECTS = {
            "gl_FragColor=vec4(T(p+vec2(.02,0.)).r,T(p).g,T(p-vec2(.02,0.)).b,1.);", // RGB split
            "gl_FragColor=vec4(1.-T(p).rgb,1.);", // invert
            "gl_FragColor=vec4(T(p).rgb*(.5+.5*step(.5,fract(p.y*90.))),1.);", // scanlines
            "gl_FragColor=T(vec2(p.x+.04*sin(floor(p.y*24.)*7.+t*9.),p.y));", // jitter
            "gl_FragColor=vec4(vec3(dot(T(p).rgb,vec3(.299,.587,.114))),1.);", // mono
            "gl_FragColor=T((floor(p*40.)+.5)/40.);"}; // pixelate
    /**
     * Draws the frame unchanged; PlayerRenderer uses it when no effect is set.
     */
    public static final String PLAIN = "gl_FragColor=T(p);";
    /**
     * Maps the quad's clip coordinates, -1..1, to p in 0..1 with y flipped, so p.y grows downward.
     */
    static final String VERTEX = "attribute vec2 a;varying vec2 p;void main(){gl_Position=vec4(a,0.,1.);p=vec2(a.x+1.,1.-a.y)*.5;}";
    /**
     * T flips y back and applies the SurfaceTexture matrix m before sampling, so effect bodies
     * work in top-down image coordinates.
     */
    static final String HEAD = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;"
            + "uniform samplerExternalOES s;uniform mat4 m;uniform float t;varying vec2 p;"
            + "vec4 T(vec2 q){return texture2D(s,(m*vec4(q.x,1.-q.y,0.,1.)).xy);}void main(){";
    /**
     * Four corners drawn as a triangle strip cover the whole view; 32 bytes hold 8 floats. All
     * filters share this buffer, so draw rewinds it.
     */
    static final FloatBuffer QUAD = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(new float[]{-1, -1, 1, -1, -1, 1, 1, 1});

    public final String shader;
    public volatile float time;
    public int program;

    public VideoFilter(String shader) {
        this.shader = shader;
    }

    /** On the GL thread: draws the external texture through this shader. */
    public void draw(int texture, float[] matrix) {
        // A program of 0 means it is not built yet: on the first draw, after release, or after a
        // new context.
        if (program == 0) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX));
            GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, HEAD + shader + "}"));
            GLES20.glLinkProgram(program);
        }
        GLES20.glUseProgram(program);
        int a = GLES20.glGetAttribLocation(program, "a");
        // put left the position at the end; resetting it makes the attribute read from the first
        // vertex.
        QUAD.position(0);
        GLES20.glEnableVertexAttribArray(a);
        GLES20.glVertexAttribPointer(a, 2, GLES20.GL_FLOAT, false, 0, QUAD);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "s"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "m"), 1, false, matrix, 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "t"), time);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /** Frees the program; the next draw builds it again. */
    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            // Setting 0 makes the next draw rebuild the program.
            program = 0;
        }
    }
}
