/*
 * Builds an FFmpeg argument list in the constructor from the activity's segment 0, effect spans,
 * source path and videoPath. run(), on its own thread, passes the list to Config.a on a second
 * thread and polls every 200 ms, parsing the file written by -progress into activity.saveProgress.
 * When rc is 0, it sets the progress to 100 and calls the listener on the exporter thread. Any
 * other rc clears saving and posts saveFailed to the UI thread.
 */
package export;

import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.bravonix.glitch.effects.activity.VideoMainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Locale;

import model.TimeSpan;

/**
 * Renders segment 0 of the source, without audio, to videoPath with FFmpeg: each applied effect
 * span drawn by its effect's filter (the look of its preview shader), enabled between its times.
 */
public class VideoExporter implements Runnable {
    // The FFmpeg twins of VideoFilter.EFFECTS (X/W, Y/H the image position; %n$s the parts below).
    public static final String[] FILTERS = {
            "geq=r='r(X+W*0.02,Y)':g='g(X,Y)':b='b(X-W*0.02,Y)'",
            "lutrgb=r=negval:g=negval:b=negval",
            "geq=r='r(X,Y)*%1$s':g='g(X,Y)*%1$s':b='b(X,Y)*%1$s'",
            "geq=r='r(%2$s,Y)':g='g(%2$s,Y)':b='b(%2$s,Y)'",
            "colorchannelmixer=.299:.587:.114:0:.299:.587:.114:0:.299:.587:.114",
            "geq=r='r(%3$s)':g='g(%3$s)':b='b(%3$s)'"};

    public interface ExportListener {
        void onComplete();
    }

    public final VideoMainActivity activity;
    public final ExportListener listener;
    public final String[] command;
    public final long length;
    public final File progressFile;
    public volatile int rc;

    /** Takes the activity's segment, spans and paths at once (UI thread); start() runs it. */
    public VideoExporter(VideoMainActivity activity, ExportListener listener) {
        this.activity = activity;
        this.listener = listener;
        TimeSpan segment = activity.segments.get(0);
        // Segment length in ms; progress() also divides by it.
        length = segment.endTime - segment.startTime;
        progressFile = new File(VideoMainActivity.storageDir, "export_progress.txt");
        // -ss comes before -i, so output time starts at 0. between() therefore makes enable times
        // relative to the segment start, and the jitter phase adds offset back to match the
        // preview's absolute t.
        String offset = seconds(segment.startTime);
        StringBuilder chain = new StringBuilder();
        List<TimeSpan> spans = activity.appliedEffects;
        for (int i = 0; i < spans.size(); i++) {
            // As in the preview, a later span covers the earlier ones where they overlap.
            StringBuilder enable = new StringBuilder(between(spans.get(i), segment.startTime));
            for (int j = i + 1; j < spans.size(); j++) {
                // Example with the segment starting at 0: span A at 1..3 s, followed by B at 2..4
                // s, gets enable between(t,1.000,3.000)*not(between(t,2.000,4.000)). At any moment
                // only one filter is enabled, as in renderEffects.
                enable.append("*not(").append(between(spans.get(j), segment.startTime)).append(")");
            }
            // The three strings fill %1$s, %2$s and %3$s; formats that use none of them ignore
            // them, and Locale.US keeps the decimal point.
            chain.append(String.format(Locale.US, FILTERS[spans.get(i).effect],
                    "(0.5+0.5*gte(mod(Y/H*90,1),0.5))",
                    "X+W*0.04*sin(floor(Y/H*24)*7+(T+" + offset + ")*9)",
                    "(floor(X/W*40)+0.5)*W/40,(floor(Y/H*40)+0.5)*H/40"))
                    .append(":enable='").append(enable).append("',");
        }
        // Each span's entry ends with a comma that joins it to this last filter; with no spans,
        // the chain is just format=yuv420p.
        chain.append("format=yuv420p");
        // -t limits the output to the segment length, and -an leaves out audio.
        command = new String[]{"-y", "-ss", offset, "-t", seconds(length), "-i", activity.sourcePath, "-an",
                "-vf", chain.toString(), "-progress", progressFile.getPath(), activity.videoPath};
    }

    static String seconds(long ms) {
        // Milliseconds to seconds with three decimals; for example, 1500 gives 1.500.
        return String.format(Locale.US, "%.3f", ms / 1000.0);
    }

    static String between(TimeSpan span, long start) {
        // Bounds are relative to start; a span that lies before the segment gets negative bounds
        // and never matches.
        return "between(t," + seconds(span.startTime - start) + "," + seconds(span.endTime - start) + ")";
    }

    public void start() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        // Deleting the file keeps progress() from reading an earlier export's numbers; until the
        // new file appears, progress() keeps the last value.
        progressFile.delete();
        Thread ffmpeg = new Thread(new Runnable() {
            @Override
            public void run() {
                rc = Config.a(1L, command);
            }
        });
        ffmpeg.start();
        try {
            // join(200) waits at most 200 ms per round, so progress is sampled about five times a
            // second until the command thread ends.
            while (ffmpeg.isAlive()) {
                activity.saveProgress = progress();
                ffmpeg.join(200);
            }
        } catch (InterruptedException e) {
            // On interruption, it returns without calling the listener or clearing saving.
            return;
        }
        if (rc == 0) {
            activity.saveProgress = 100;
            listener.onComplete();
        } else {
            Log.e("mobile-ffmpeg", "Export failed with rc=" + rc + " and the output below.");
            Config.b(Log.INFO);
            activity.saving = false;
            activity.runOnUiThread(activity.saveFailed);
        }
    }

    /** Percent of the segment written so far, from FFmpeg's last out_time_us line; below 100. */
    int progress() {
        try (FileInputStream in = new FileInputStream(progressFile)) {
            // The whole file is read on every poll; read may return fewer bytes, so only the first
            // n are decoded.
            byte[] bytes = new byte[(int) progressFile.length()];
            int n = in.read(bytes);
            String text = new String(bytes, 0, Math.max(n, 0));
            int at = text.lastIndexOf("out_time_us=");
            long us = Long.parseLong(text.substring(at + 12, text.indexOf('\n', at)).trim());
            // out_time_us is in microseconds and length is in ms, so us/10/length gives a percent:
            // 6,000,000 us of a 12,000 ms segment gives 50. The cap at 99 leaves 100 to the
            // success path.
            return (int) Math.max(0, Math.min(99, us / 10 / Math.max(1, length)));
        } catch (Exception e) {
            // Any failure, such as no file yet, no out_time_us line yet or a half-written line,
            // keeps the last value.
            return activity.saveProgress;
        }
    }
}
