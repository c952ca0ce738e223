package ffmpeg;

/**
 * Load state of the FFmpeg library that Config runs: 1, loaded (it is linked with the app).
 */
public class FFmpegLoader {
    public static int state = 1;
}
