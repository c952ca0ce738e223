/*
 * Handles the end of a video export for VideoMainActivity. It clears the activity's saving flag.
 * With an audio track selected, it merges the exported video and that audio through an FFmpeg
 * command; with no audio, it hands straight to AdTask on the UI thread. UI work is posted with
 * runOnUiThread: a successful merge runs OnVideoSaved with the new file path, and a failure runs
 * the activity's saveFailed task.
 */
package app.glitch.listeners;

import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.bravonix.glitch.effects.Utils.StoragePaths;
import com.bravonix.glitch.effects.activity.VideoMainActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import export.VideoExporter;
import model.SaveProgress;
import ui.OnVideoSaved;

public class SaveVideoCallback implements VideoExporter.ExportListener {
    // chua noi dung cua save video
    public final SaveProgress progress;
    public final VideoMainActivity activity;

    public SaveVideoCallback(VideoMainActivity activity, SaveProgress progress) {
        this.activity = activity;
        this.progress = progress;
    }

    public void onComplete() {
        Log.e("eeeeeeeeeeeeeeeeee", "savevideo.......onCompleted...............   ");
        this.activity.saving = false;
        if (this.activity.audioPath != null) {
            File videoFile = new File(this.activity.videoPath);
            File audFile = new File(this.activity.audioPath + "");
            File dir = StoragePaths.picturesDir;
            Objects.requireNonNull(activity);
            // The output name carries a timestamp with year, English month abbreviation, day,
            // hour, minute and second, so saves in different seconds get different files.
            String finalPath = new File(dir, "video_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4").getAbsolutePath();
            // Copies the video stream unchanged and encodes the audio to AAC. It takes the first
            // video stream of the first input and the first audio stream of the second, and stops
            // at the shorter of the two.
            String[] command = {"-i", videoFile.getPath(), "-i", audFile.getPath(), "-c:v", "copy", "-c:a", "aac", "-map", "0:v:0", "-map", "1:a:0", "-shortest", finalPath};
            long rc = Config.a(0L, command);
            // Per the log messages, 0 means success and 255 means cancelled. Any other code is
            // logged as a failure and shown to the user.
            if (rc == 0) {
                this.activity.runOnUiThread(new OnVideoSaved(this, finalPath));
                Log.d("AASSAVE", "complete save");
                Log.e("mobile-ffmpeg", "Command execution completed successfully.");
            } else if (rc == 255) {
                // Cancellation is only logged, and no UI task is posted.
                Log.e("mobile-ffmpeg", "Command execution cancelled by user.");
            } else {
                Log.e("mobile-ffmpeg", String.format("Command execution failed with rc=%d and the output below.", rc));
                Config.b(Log.INFO);
                this.activity.runOnUiThread(this.activity.saveFailed);
            }
        } else {
            this.activity.runOnUiThread(new AdTask(this));
            Log.d("AASSAVE", "complete save");
        }
    }

}
