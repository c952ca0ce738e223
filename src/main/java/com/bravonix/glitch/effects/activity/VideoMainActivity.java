/*
 * A video editor screen. onCreate builds an ExoPlayer for the file path in the "uri" extra,
 * connects it to the GPUPlayerView preview, posts a 40 ms tick on VideoMainHandler and copies the
 * audio track on a background thread. Effect buttons toggle TimeSpans in appliedEffects;
 * TimelineView draws the same list, and renderEffects scans it to choose each frame's shader.
 * segments.get(0) bounds both playback and export. saveVideo hands the spans and paths to
 * VideoExporter, which runs on its own thread; that is why saving, saveProgress, videoPath and
 * audioPath are volatile.
 */
package com.bravonix.glitch.effects.activity;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.glitch.listeners.ActionClickListener;
import app.glitch.listeners.NavigationClickListener;
import app.glitch.listeners.SaveVideoCallback;

import com.arthenica.mobileffmpeg.Config;
import com.bravonix.glitch.effects.R;
import com.bravonix.glitch.effects.Utils.StoragePaths;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.syrovan.startpointseekbar.player.GPUPlayerView;
import com.syrovan.startpointseekbar.player.PlayerScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import export.VideoExporter;
import filter.VideoFilter;
import model.SaveProgress;
import model.TimeSpan;
import ui.TimelineView;

/**
 * The editor: plays the video in "uri" through the GL preview, records glitch effects as spans
 * while an effect's button is held on (click to start, click to stop), and saves the result.
 */
public class VideoMainActivity extends AppCompatActivity {
    // The app's working folder under the storage root.
    public static File storageDir = StoragePaths.bravonixDir;

    public FrameLayout previewContainer;
    public int previewWidth;
    public SimpleExoPlayer player;
    public GPUPlayerView videoRenderer;
    public TimelineView timelineView;
    /**
     * Runs tick and receives its messages; it is created in onCreate before tick is first posted.
     */
    public VideoMainHandler handler;
    // segments.get(0): the part of the clip that plays and is saved.
    public List<TimeSpan> segments = new ArrayList<>();
    /**
     * Effect spans in the order they were started. TimelineView holds this same list object, so
     * every add appears on the timeline. Where spans overlap, the later entry wins, both in the
     * preview and in the export.
     */
    public List<TimeSpan> appliedEffects = new ArrayList<>();
    /**
     * One filter per effect index, filled in onCreate; index i goes with VideoFilter.EFFECTS[i],
     * TimelineView.COLORS[i] and VideoExporter.FILTERS[i].
     */
    public VideoFilter[] filters = new VideoFilter[VideoFilter.EFFECTS.length];
    /**
     * True between the first and second click of an effect button; during that time activeEffect
     * is the open span and currentEffect is its index.
     */
    public boolean effectHeld;
    public int currentEffect;
    public TimeSpan activeEffect;
    // The effect the preview draws now, -1 for none.
    public int shownEffect = -1;
    /**
     * VideoExporter's thread clears saving and writes saveProgress while the UI thread's tick
     * reads them.
     */
    public volatile boolean saving;
    public SaveProgress saveTask;
    public volatile int saveProgress;
    public String sourcePath;
    /**
     * videoPath is the export target chosen in saveVideo. audioPath is null until the audio copy
     * succeeds, and stays null if the copy fails.
     */
    public volatile String videoPath;
    public volatile String audioPath;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Message 1 is sent only while the player is playing, and message 3 while a save runs
            // or its loading view is still visible.
            if (player.isPlaying()) {
                handler.sendEmptyMessage(1);
            }
            if (saving || findViewById(R.id.saveLoadingView).getVisibility() == View.VISIBLE) {
                handler.sendEmptyMessage(3);
            }
            // The tick reposts itself every 40 ms until onDestroy removes it.
            handler.postDelayed(this, 40);
        }
    };

    /** Tells the user that a save failed; run on the UI thread. */
    public final Runnable saveFailed = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(VideoMainActivity.this, R.string.save_failed, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_main);
        // Used as a file path through Uri.fromFile below, not as a content URI; a null extra makes
        // the new File call below throw.
        sourcePath = getIntent().getStringExtra("uri");
        storageDir.mkdirs();
        StoragePaths.tempAudioDir.mkdirs();
        StoragePaths.picturesDir.mkdirs();

        previewContainer = findViewById(R.id.previewContainer);
        previewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        previewContainer.setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.playButton).setOnClickListener(new ActionClickListener(this));
        timelineView = findViewById(R.id.timelineView);
        // The list is shared rather than copied, so the timeline always sees the current spans.
        timelineView.spans = appliedEffects;
        int[] buttons = {R.id.effect0, R.id.effect1, R.id.effect2, R.id.effect3, R.id.effect4, R.id.effect5};
        // Six buttons, one per effect. Button 5 gets a ClickListener instead of the effect toggle,
        // but its filter is still built.
        for (int i = 0; i < buttons.length; i++) {
            final int effect = i;
            filters[i] = new VideoFilter(VideoFilter.EFFECTS[i]);
            Button button = findViewById(buttons[i]);
            // Each button is tinted with its effect's timeline colour, so buttons and spans match.
            ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(TimelineView.COLORS[i]));
            button.setOnClickListener(i == 5 ? new ClickListener(this) : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyEffect(effect);
                }
            });
        }
        findViewById(R.id.previewMode).setOnClickListener(new NavigationClickListener(this, 0));
        findViewById(R.id.downloadAudioLoadingView).setOnClickListener(new NavigationClickListener(this, 1));
        findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVideo();
            }
        });

        // The whole clip; its end is known once the player is ready.
        segments.add(new TimeSpan(-1, 0, 0));
        player = new SimpleExoPlayer.Builder(this).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The endTime == 0 check makes this run only once, so later READY states after
                // seeks or pauses keep the first duration. For example, a 12 s clip gives segment
                // 0 a range of 0..12000 ms.
                if (state == Player.STATE_READY && segments.get(0).endTime == 0) {
                    segments.get(0).endTime = player.getDuration();
                    timelineView.duration = player.getDuration();
                    timelineView.invalidate();
                } else if (state == Player.STATE_ENDED) {
                    // At the end of the clip the play button comes back; the next startPlayback
                    // seeks to the segment start because the playhead is at or past endTime.
                    pausePlayback();
                }
            }
        });
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(sourcePath))));
        player.prepare();

        videoRenderer = findViewById(R.id.videoRenderer);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        videoRenderer.displaySize = new Size(metrics.widthPixels, metrics.heightPixels);
        videoRenderer.videoSize = new Size(0, 0);
        // The view keeps the player so its renderer can hand the video Surface to it on the main
        // thread.
        videoRenderer.player = player;
        player.addVideoListener(videoRenderer);
        videoRenderer.setPlayerScaleType(PlayerScaleType.RESIZE_FIT_WIDTH);

        handler = new VideoMainHandler(this);
        // This first post starts the self-repeating tick.
        handler.post(tick);
        copyAudio();
    }

    /** Copies the source's audio track into tempAudioDir; audioPath stays null when it has none. */
    void copyAudio() {
        findViewById(R.id.downloadAudioLoadingView).setVisibility(View.VISIBLE);
        // -y overwrites the audio.mka left by an earlier run; -vn drops the video and -c:a copy
        // keeps the audio stream as it is.
        final File audio = new File(StoragePaths.tempAudioDir, "audio.mka");
        final String[] command = {"-y", "-i", sourcePath, "-vn", "-c:a", "copy", audio.getPath()};
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The command runs off the UI thread, and a result of 0 counts as success; only
                // the boolean is passed back.
                final boolean copied = Config.a(0L, command) == 0;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Set on the UI thread. If saveVideo runs before this point, audioPath is
                        // still null and the export is written straight to Pictures.
                        audioPath = copied ? audio.getPath() : null;
                        findViewById(R.id.downloadAudioLoadingView).setVisibility(View.GONE);
                    }
                });
            }
        }).start();
    }

    /** The click of effect button `effect`: the first starts it at the playhead and plays, the next stops it. */
    public void applyEffect(int effect) {
        // Second click: the span ends at the playhead and playback pauses. The effect argument is
        // ignored here, so any effect button ends the held span.
        if (effectHeld) {
            effectHeld = false;
            activeEffect.endTime = player.getCurrentPosition();
            pausePlayback();
            return;
        }
        // Playback starts before the position is read, so a playhead outside segment 0 is first
        // moved to the segment start.
        startPlayback();
        currentEffect = effect;
        effectHeld = true;
        // The span opens with its end equal to its start; the second click sets endTime. For
        // example, clicks at 2000 ms and 3500 ms give a span from 2000 to 3500.
        activeEffect = new TimeSpan(effect, player.getCurrentPosition(), player.getCurrentPosition());
        appliedEffects.add(activeEffect);
    }

    /** Has the preview draw `effect` (-1: none) for the frame at `ms`. */
    public void applyEffect(GPUPlayerView renderer, int effect, long ms) {
        if (effect >= 0) {
            // time is updated on every call so time-based shaders such as jitter animate; for
            // example, 1500 ms gives t = 1.5.
            filters[effect].time = ms / 1000f;
        }
        // The renderer is told only when the effect changes, not on every frame.
        if (effect != shownEffect) {
            shownEffect = effect;
            renderer.setGlFilter(effect >= 0 ? filters[effect] : null);
        }
    }

    /** Draws the applied effect under the playhead (the latest applied where spans overlap), or none. */
    public void renderEffects(GPUPlayerView renderer, long ms) {
        // The loop runs backwards so the most recently added matching span wins, and both ends
        // count as inside. With A at 1000..3000 and B at 2000..4000, ms 2500 draws B and ms 1500
        // draws A.
        for (int i = appliedEffects.size() - 1; i >= 0; i--) {
            TimeSpan span = appliedEffects.get(i);
            if (span.startTime <= ms && ms <= span.endTime) {
                applyEffect(renderer, span.effect, ms);
                return;
            }
        }
        // No span covers ms, so the preview draws the frame without an effect.
        applyEffect(renderer, -1, ms);
    }

    /** Mode `mode` is effect `mode`: the preview shows it on the current frame, nothing is recorded. */
    public void selectMode(int mode) {
        applyEffect(videoRenderer, mode, player.getCurrentPosition());
    }

    public void pausePlayback() {
        player.pause();
        findViewById(R.id.playButton).setVisibility(View.VISIBLE);
    }

    /** Plays from inside segment 0 (from its start when the playhead is outside it). */
    public void startPlayback() {
        TimeSpan segment = segments.get(0);
        // Outside means before startTime or at or after endTime, so a playhead resting at the end
        // restarts from the segment start.
        if (player.getCurrentPosition() < segment.startTime || player.getCurrentPosition() >= segment.endTime) {
            player.seekTo(segment.startTime);
        }
        player.play();
        findViewById(R.id.playButton).setVisibility(View.GONE);
    }

    /** Plays or pauses. */
    public void playView(View view) {
        // getPlayWhenReady is true while buffering as well, so a click during buffering pauses.
        if (player.getPlayWhenReady()) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    /** Exports segment 0 with the effects; with audio to a working file that SaveVideoCallback muxes into Pictures/Bravonix. */
    public void saveVideo() {
        // A held effect is closed first so its span has an end before the exporter reads the list.
        if (effectHeld) {
            applyEffect(currentEffect);
        }
        pausePlayback();
        // Locale.ENGLISH keeps the MMM month name independent of the device language.
        String name = "video_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4";
        // With audio, the silent export goes to a fixed working file for the mux step; without
        // audio, it goes straight to a time-stamped file in Pictures.
        videoPath = (audioPath != null ? new File(storageDir, "export.mp4") : new File(StoragePaths.picturesDir, name)).getPath();
        saving = true;
        saveProgress = 0;
        // Each save gets a new SaveProgress, which is shared with its callback.
        saveTask = new SaveProgress();
        findViewById(R.id.saveLoadingView).setVisibility(View.VISIBLE);
        // The exporter reads the segment, spans and paths in its constructor, which runs here on
        // the UI thread, and then works on its own thread.
        new VideoExporter(this, new SaveVideoCallback(this, saveTask)).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The GL view's resume and pause follow the activity's lifecycle.
        videoRenderer.onResume();
    }

    @Override
    public void onPause() {
        videoRenderer.onPause();
        pausePlayback();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the tick from reposting before the player it reads is released.
        handler.removeCallbacks(tick);
        player.release();
        super.onDestroy();
    }
}
