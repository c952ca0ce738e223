package render;

import filter.VideoFilter;

/**
 * Runs on the GL thread: frees the replaced filter's program and draws with the new one (null: none).
 */
public class FilterUpdateTask implements Runnable {
    public final PlayerRenderer renderer;
    public final VideoFilter filter;

    public FilterUpdateTask(PlayerRenderer renderer, VideoFilter filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        if (renderer.filter != null && renderer.filter != filter) {
            renderer.filter.release();
        }
        renderer.filter = filter;
    }
}
