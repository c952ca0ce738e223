package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for mobile-ffmpeg's Config (native FFmpeg, not served for this JVM): runs Debian's
 * ffmpeg as a process.
 */
public class Config {
    public static volatile String lastOutput = "";

    /** Runs ffmpeg with these arguments; returns its exit code (0 done, 255 cancelled, else failed). */
    public static int a(long id, String[] args) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(args));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            int rc = process.waitFor();
            lastOutput = out.toString();
            return rc;
        } catch (InterruptedException e) {
            lastOutput = e.toString();
            return 255;
        } catch (Exception e) {
            lastOutput = e.toString();
            return 1;
        }
    }

    /** Logs the last run's output at this priority. */
    public static void b(int priority) {
        Log.println(priority, "mobile-ffmpeg", lastOutput);
    }
}
