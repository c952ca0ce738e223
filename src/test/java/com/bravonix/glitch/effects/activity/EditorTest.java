/*
 * Drives VideoMainActivity, the editor, end to end with real clips made by an ffmpeg program on
 * the test host. It opens a clip, plays it while effect buttons record TimeSpan entries, and keeps
 * playback inside segment zero. It also saves effects and audio into StoragePaths.picturesDir
 * before VideoPlayActivity is started. Looper time moves only through tick, which advances the
 * main looper and the player's playback looper in turn, so every wait goes through until. Saved
 * output is checked with ffprobe and with single-pixel frame reads.
 */
package com.bravonix.glitch.effects.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravonix.glitch.effects.R;
import com.bravonix.glitch.effects.Utils.StoragePaths;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import model.SaveProgress;
import model.TimeSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    ActivityController<VideoMainActivity> controller;
    VideoMainActivity a;

    /** A 2 s red 64x48 clip made by ffmpeg now, with a sine track or none. */
    static File clip(String name, boolean audio) throws Exception {
        // Written to the emulated external storage root, where -y lets a later call overwrite the
        // same name.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "color=c=red:s=64x48:r=10:d=2"));
        if (audio) {
            // -shortest keeps the audio from running past the video.
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=d=2", "-c:a", "aac", "-shortest"));
        }
        cmd.addAll(Arrays.asList("-pix_fmt", "yuv420p", file.getPath()));
        // ffmpeg must exit with status 0, so a missing or failing ffmpeg fails the test here.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return file;
    }

    static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).start();
        // The "\\A" delimiter makes next() return the whole output as one token. next() throws if
        // the command printed nothing.
        return new Scanner(p.getInputStream()).useDelimiter("\\A").next().trim();
    }

    /** The mean colour of the frame at `s` seconds, as "r g b". */
    static int[] pixel(String path, String s) throws Exception {
        // scale=1:1 averages the frame down to one pixel, so rgb24 raw output is exactly 3 bytes.
        Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-ss", s, "-i", path, "-frames:v", "1",
                "-vf", "scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] b = new byte[3];
        assertEquals(3, p.getInputStream().read(b));
        // & 255 turns Java's signed bytes into 0..255, so byte -1 becomes 255.
        return new int[]{b[0] & 255, b[1] & 255, b[2] & 255};
    }

    /**
     * Passes the clip path as the "uri" extra. It then waits until segment zero has a duration and
     * downloadAudioLoadingView is gone, which is when the editor accepts clicks.
     */
    void open(File file) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMainActivity.class).putExtra("uri", file.getPath());
        controller = Robolectric.buildActivity(VideoMainActivity.class, intent).setup();
        a = controller.get();
        until(() -> a.segments.get(0).endTime > 0 && a.findViewById(R.id.downloadAudioLoadingView).getVisibility() == View.GONE);
    }

    void tick() throws InterruptedException {
        // Moves the main looper's clock 10 ms and sleeps one real millisecond so the player's
        // threads can progress. It then drains the playback looper and the main looper again, so
        // messages the player posts back to the main thread are run in the same tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Thread.sleep(1);
        shadowOf(a.player.getPlaybackLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void ticks(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            tick();
        }
    }

    void until(BooleanSupplier done) throws Exception {
        // Gives up after 5000 ticks, about 50 s of main-looper time. The final assertion then
        // fails the test if the condition never held.
        for (int i = 0; i < 5000 && !done.getAsBoolean(); i++) {
            tick();
        }
        assertTrue(done.getAsBoolean());
    }

    List<File> saved() {
        // listFiles returns null while the folder does not exist, which becomes an empty list.
        File[] files = StoragePaths.picturesDir.listFiles();
        return files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
    }

    @Test
    public void opensPlaysRecordsEffectSpansAndPicksTheEffectByPosition() throws Exception {
        open(clip("a.mp4", true));
        // Segment zero covers the whole clip, within 50 ms of 2000, and the timeline's duration is
        // the same value.
        assertEquals(2000, a.segments.get(0).endTime, 50);
        assertEquals(a.segments.get(0).endTime, a.timelineView.duration);
        // A clip with a sound track gets a non-empty audio copy.
        assertTrue(new File(a.audioPath).length() > 0);

        // First click: effect 5 starts at the playhead and plays; its span follows the playhead.
        a.findViewById(R.id.effect5).performClick();
        assertTrue(a.effectHeld && a.player.getPlayWhenReady());
        // Waits for real playback past 600 ms so the span has a measurable length.
        until(() -> a.player.getCurrentPosition() > 600);
        TimeSpan span = a.activeEffect;
        assertEquals(5, span.effect);
        assertEquals(0, span.startTime);
        // While the effect is held, the open span's end tracks the playhead within 100 ms.
        assertEquals(a.player.getCurrentPosition(), span.endTime, 100);
        assertEquals(a.player.getCurrentPosition(), a.timelineView.currentTime, 100);
        assertEquals(5, a.shownEffect);
        // Second click: stops it and pauses.
        a.findViewById(R.id.effect5).performClick();
        assertFalse(a.effectHeld || a.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, a.findViewById(R.id.playButton).getVisibility());
        // The finished span, the same object, is now the only applied effect.
        assertEquals(Arrays.asList(span), a.appliedEffects);
        assertEquals(a.player.getCurrentPosition(), span.endTime);

        // A second span over the end of the first: the later one wins where they overlap.
        a.player.seekTo(400);
        a.findViewById(R.id.effect2).performClick();
        until(() -> a.player.getCurrentPosition() > 1200);
        a.findViewById(R.id.effect2).performClick();
        // At 100 only the first span (effect 5, from 0) applies. At 500 and 1000 the second span
        // (effect 2, from 400 to past 1200) applies and wins where it overlaps the first. At 1900
        // neither applies, giving -1.
        long[] at = {100, 500, 1000, 1900};
        int[] shown = {5, 2, 2, -1};
        for (int i = 0; i < at.length; i++) {
            // renderEffects picks the effect for a given time directly, without playing.
            a.renderEffects(a.videoRenderer, at[i]);
            assertEquals(shown[i], a.shownEffect);
        }
        // The mode control shows effect 4 on the paused frame, recording nothing.
        a.findViewById(R.id.previewMode).performClick();
        assertEquals(4, a.shownEffect);
        assertEquals(2, a.appliedEffects.size());
    }

    @Test
    public void playbackStaysInSegmentZeroAndSaveProgressShows() throws Exception {
        open(clip("b.mp4", false));
        // A clip without a sound track leaves audioPath null.
        assertNull(a.audioPath);
        // Narrows segment zero to 500..1200 so playback must start and stop inside it.
        a.segments.get(0).startTime = 500;
        a.segments.get(0).endTime = 1200;
        a.player.play();
        until(() -> a.player.isPlaying());
        ticks(5);
        assertTrue(a.player.getCurrentPosition() >= 500);
        // The player pauses itself at the segment end, within 100 ms of 1200.
        until(() -> !a.player.getPlayWhenReady());
        assertEquals(1200, a.player.getCurrentPosition(), 100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.playButton).getVisibility());
        // Play again past the end starts from the segment's start.
        a.findViewById(R.id.playButton).performClick();
        assertEquals(500, a.player.getCurrentPosition());

        // Sets the saving state by hand, without running a save, to check that the update loop
        // copies saveProgress into the text and the bar.
        a.saveTask = new SaveProgress();
        a.saving = true;
        a.saveProgress = 42;
        a.findViewById(R.id.saveLoadingView).setVisibility(View.VISIBLE);
        ticks(5);
        assertEquals("42%", ((TextView) a.findViewById(R.id.progressText)).getText().toString());
        assertEquals(42, ((ProgressBar) a.findViewById(R.id.progressBarSave)).getProgress());
        assertEquals(0, a.saveTask.state);
        // state stays 0 while saving is true. Once saving turns false, the loop hides the overlay
        // and sets state to 1.
        a.saving = false;
        ticks(5);
        assertEquals(View.GONE, a.findViewById(R.id.saveLoadingView).getVisibility());
        assertEquals(1, a.saveTask.state);
    }

    @Test
    public void savesEffectsAndAudioIntoPicturesAndOpensThePlayer() throws Exception {
        open(clip("c.mp4", true));
        List<File> before = saved();
        // Effect 1 covers 200..800 ms and effect 4 covers 1000..1400 ms. The pixel checks sample
        // 0.5 s, 1.2 s and 1.7 s: one inside each span and one outside both.
        a.appliedEffects.add(new TimeSpan(1, 200, 800));
        a.appliedEffects.add(new TimeSpan(4, 1000, 1400));
        a.findViewById(R.id.saveButton).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.saveLoadingView).getVisibility());
        // The save runs off the main thread, so waiting for the next started activity is waiting
        // for the save to finish.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        File out = new File(next.getStringExtra("pathVideo"));
        List<File> after = saved();
        // Exactly one new file appears, and it is the one handed to the player.
        after.removeAll(before);
        assertEquals(Arrays.asList(out), after);
        assertEquals("video\naudio", run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", out.getPath()));
        assertEquals(2.0, Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", out.getPath())), 0.1);
        // Inverted red is cyan, mono red is grey, and outside the spans red stays.
        assertArrayEquals(new int[]{0, 255, 255}, pixel(out.getPath(), "0.5"), 6);
        assertArrayEquals(new int[]{76, 76, 76}, pixel(out.getPath(), "1.2"), 6);
        assertArrayEquals(new int[]{254, 0, 0}, pixel(out.getPath(), "1.7"), 6);
        // After a successful save the editor finishes itself, and its save task later reaches
        // state 1.
        assertTrue(a.isFinishing());
        until(() -> a.saveTask.state == 1);
    }

    /**
     * Compares the three channels, each within delta, and prints the actual triple on failure;
     * with delta 6, {250, 3, 0} passes against {254, 0, 0}.
     */
    static void assertArrayEquals(int[] expected, int[] actual, int delta) {
        for (int i = 0; i < 3; i++) {
            assertEquals(Arrays.toString(actual), expected[i], actual[i], delta);
        }
    }

    @Test
    public void savesWithoutAudioAndAFailedRunOpensNothing() throws Exception {
        open(clip("d.mp4", false));
        // Without audio, the saved path is the editor's own videoPath inside picturesDir, and the
        // file holds a video stream only.
        a.findViewById(R.id.saveButton).performClick();
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        String path = shadowOf(a).getNextStartedActivity().getStringExtra("pathVideo");
        assertEquals(a.videoPath, path);
        assertEquals(StoragePaths.picturesDir, new File(path).getParentFile());
        assertEquals("video", run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", path));
        controller.pause().stop().destroy();

        // The audio copy is gone: the mux fails, is logged with its output and told, and nothing opens.
        open(clip("e.mp4", true));
        // Points audioPath at sourcePath plus ".txt", which the test expects the mux to fail on.
        a.audioPath = a.sourcePath + ".txt";
        List<File> before = saved();
        ShadowLog.clear();
        a.findViewById(R.id.saveButton).performClick();
        // Two logs under the mobile-ffmpeg tag are expected: the failure with its return code,
        // then the command output naming the audio path.
        until(() -> ShadowLog.getLogsForTag("mobile-ffmpeg").size() >= 2);
        assertTrue(ShadowLog.getLogsForTag("mobile-ffmpeg").get(0).msg.startsWith("Command execution failed with rc="));
        assertTrue(ShadowLog.getLogsForTag("mobile-ffmpeg").get(1).msg.contains(a.audioPath));
        // One more tick delivers the failure to the main thread before the toast is checked.
        tick();
        assertEquals(a.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // A failed save leaves picturesDir exactly as it was.
        assertEquals(before, saved());
        assertFalse(a.isFinishing());
        assertEquals(View.GONE, a.findViewById(R.id.saveLoadingView).getVisibility());
    }
}
