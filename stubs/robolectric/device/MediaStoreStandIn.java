// Stands in for the device's media store (MediaStore.Video.Media: _data, _display_name, duration),
// which the host lacks: answers from the video files really on the (Robolectric) external storage,
// each duration (ms) read with Debian's ffprobe; ordered as asked. Read-only.
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Answers media-store queries from the video files found by extension under external storage, each
 * with an ffprobe duration; every query walks the tree afresh, then sorts by the first sort key
 * and projects the asked columns.
 */
public class MediaStoreStandIn extends ContentProvider {
    static final List<String> COLUMNS = Arrays.asList(MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION);
    static final List<String> VIDEO = Arrays.asList("mp4", "m4v", "3gp", "mkv", "webm", "mov", "avi", "ts");

    public static void register() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreStandIn());
    }

    /**
     * The selection, its args and the uri are ignored, so every video found comes back, unlike the
     * real media store, which filters rows by the selection.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<Object[]> rows = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), rows);
        if (sortOrder != null) {
            String[] order = sortOrder.trim().split("\\s+");
            final int col = COLUMNS.indexOf(order[0]);
            final int sign = order.length > 1 && order[1].equalsIgnoreCase("DESC") ? -1 : 1;
            if (col >= 0) Collections.sort(rows, (a, b) -> sign * ((Comparable) a[col]).compareTo(b[col]));
        }
        String[] names = projection != null ? projection : COLUMNS.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(names);
        for (Object[] row : rows) {
            Object[] out = new Object[names.length];
            for (int i = 0; i < names.length; i++) out[i] = row[COLUMNS.indexOf(names[i])];
            cursor.addRow(out);
        }
        return cursor;
    }

    static void collect(File dir, List<Object[]> rows) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) collect(f, rows);
            else if (VIDEO.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase()))
                rows.add(new Object[]{f.getAbsolutePath(), name, durationMs(f)});
        }
    }

    static long durationMs(File f) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", f.getAbsolutePath()).start();
            String line = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
            p.waitFor();
            return Math.round(Double.parseDouble(line.trim()) * 1000);
        } catch (Exception e) {
            return 0L;
        }
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
