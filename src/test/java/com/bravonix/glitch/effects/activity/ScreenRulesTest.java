/*
 * Checks the rules behind the player and creations screens without driving them. These are the two
 * time formats, a seek position from a percentage, which files MyCreation lists and how they are
 * described, and the fallback when sharing to an app that is not installed.
 */
package com.bravonix.glitch.effects.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;

import models.CreationItem;

@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {
    @Test
    public void timeTexts() {
        // formatTime shows negative times as 00:00, drops leftover milliseconds, and adds an hour
        // field only when needed: 3725000 ms is 1 h 2 min 5 s, shown as 01:02:05.
        assertEquals("00:00", VideoPlayActivity.formatTime(-5000));
        assertEquals("00:00", VideoPlayActivity.formatTime(999));
        assertEquals("01:05", VideoPlayActivity.formatTime(65000));
        assertEquals("01:02:05", VideoPlayActivity.formatTime(3725000));
        // formatDuration pads only the seconds: 125000 ms is 2 min 5 s, shown as 2:05.
        assertEquals("2:05", MyCreation.formatDuration(125000));
        assertEquals("1:2:05", MyCreation.formatDuration(3725000));
        // 50 % of 90500 ms is 45250 ms, and the expected 45000 shows the result is cut to whole
        // seconds.
        assertEquals(45000, new VideoPlayActivity().calculateSeekPosition(50, 90500));
    }

    @Test
    public void creationsKeepMp4AndGifNewestFirst() throws Exception {
        File dir = Files.createTempDirectory("creations").toFile();
        String[] names = {"a.mp4", "b.gif", "c.MP4", "d.txt"};
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, names[i]);
            try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
                // File i is 5242880 × (i + 1) bytes, so b.gif (i = 1) is 10485760 bytes, shown as
                // 10.00 MB. Each later file also gets a later modification time.
                r.setLength(5242880L * (i + 1));
            }
            f.setLastModified(1700000000000L + i * 1000L);
        }
        // c.MP4 and d.txt are left out, so only lower-case mp4 and gif names are listed. Newest
        // first puts b.gif before a.mp4.
        List<CreationItem> items = MyCreation.listVideos(dir);
        assertEquals(2, items.size());
        assertEquals("b.gif", items.get(0).name);
        assertEquals("10.00 MB", items.get(0).size);
        assertEquals("a.mp4", items.get(1).name);
        // A file with no readable video gets a null duration.
        assertNull(items.get(1).duration);
        // A missing directory gives an empty list rather than an error.
        assertTrue(MyCreation.listVideos(new File(dir, "none")).isEmpty());
    }

    @Test
    public void shareFallsBackToStorePage() {
        // The named package is not installed, so shareToApp shows a toast and opens that package's
        // store page instead.
        VideoPlayActivity.shareToApp(RuntimeEnvironment.getApplication(), "/v.mp4", "com.instagram.android");
        assertEquals("Instagram have not been installed...", ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.instagram.android", store.getDataString());
        // The store intent carries FLAG_ACTIVITY_NEW_TASK, which a start from the application
        // context needs.
        assertNotEquals(0, store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
