package texture;

import android.graphics.SurfaceTexture;

/**
 * The SurfaceTexture the player decodes into, on the GL texture id it feeds.
 */
public class VideoSurfaceTexture {
    public final int id;
    public final SurfaceTexture texture;

    public VideoSurfaceTexture(int id) {
        this.id = id;
        this.texture = new SurfaceTexture(id);
    }
}
