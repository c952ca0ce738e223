/*
 * Walks the app's screens as a user would, following each started intent into the next activity.
 * It covers splash routing to the permission screen or home, the home buttons, the device video
 * list, the creations list, and the player with its controls and sharing. Media files are real
 * clips written by an ffmpeg program, while durations and player info are registered with
 * Robolectric shadows. picturesDir is emptied before each test so listings start from nothing.
 */
package com.bravonix.glitch.effects.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravonix.glitch.effects.R;
import com.bravonix.glitch.effects.Utils.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import device.MediaStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Granting this before the splash starts sends it straight to MainActivity instead of
     * PermissionActivity.
     */
    static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noCreations() {
        // Deletes creations left by an earlier test; the null check covers a folder that does not
        // exist yet.
        File[] old = StoragePaths.picturesDir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
    }

    static File video(File f, int secs) throws Exception {
        f.getParentFile().mkdirs();
        // Makes a 16x16 colour clip at one frame a second, lasting `secs` seconds. The exit status
        // is not checked.
        new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=s=16x16:r=1", "-t", "" + secs, f.getPath())
                .inheritIO().start().waitFor();
        return f;
    }

    /**
     * Consumes the intent the activity last started and launches the class it names with it,
     * through create, start and resume.
     */
    static ActivityController<? extends Activity> next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
    }

    static ActivityController<? extends Activity> go(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return next(a);
    }

    static Activity click(Activity a, int id) throws Exception {
        return go(a, id).get();
    }

    /**
     * Grants read permission first so the splash routes to MainActivity.
     */
    Activity home() throws Exception {
        shadowOf(app).grantPermissions(READ);
        return next(Robolectric.setupActivity(SplashActivity.class)).get();
    }

    static RecyclerView.ViewHolder row(Activity a, int list, int pos) {
        // Drains the main looper so the list has laid out its rows.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(pos);
    }

    static String text(RecyclerView.ViewHolder h, int id) {
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void splashRoutesAndPermissionIsAsked() throws Exception {
        // Without the permission, the splash routes to PermissionActivity.
        Activity perm = next(Robolectric.setupActivity(SplashActivity.class)).get();
        assertTrue(perm instanceof PermissionActivity);
        perm.findViewById(R.id.done).performClick();
        assertEquals(READ, shadowOf(perm).getLastRequestedPermission().requestedPermissions[0]);
        // A denial (-1) shows the toast and keeps the screen. A grant (0) finishes it and opens
        // MainActivity.
        perm.onRequestPermissionsResult(1, new String[]{READ}, new int[]{-1});
        assertEquals("Permission is required for app to work", ShadowToast.getTextOfLatestToast());
        assertFalse(perm.isFinishing());
        shadowOf(app).grantPermissions(READ);
        perm.onRequestPermissionsResult(1, new String[]{READ}, new int[]{0});
        assertTrue(perm.isFinishing() && next(perm).get() instanceof MainActivity);
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        assertTrue(splash.isFinishing() && next(splash).get() instanceof MainActivity);
    }

    @Test
    public void homeButtons() throws Exception {
        // Opening home directly without the permission requests it with request code 10.
        assertEquals(10, shadowOf(Robolectric.setupActivity(MainActivity.class)).getLastRequestedPermission().requestCode);
        Activity home = home();
        assertTrue(click(home, R.id.glitch) instanceof VideoListActivity_A);
        assertTrue(click(home, R.id.creation) instanceof MyCreation);
        home.findViewById(R.id.rate).performClick();
        // Rate opens the store page of the app's own package.
        assertEquals("market://details?id=com.bravonix.glitch.effects", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.share).performClick();
        // Share goes through a chooser, so the SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.bravonix.glitch.effects"));
        home.findViewById(R.id.privacy).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = ((TextView) dialog.findViewById(R.id.textView)).getText().toString();
        // The policy text is rendered from HTML, so no raw tags remain in what is shown.
        assertTrue(shown.startsWith("Privacy Policy") && !shown.contains("<p>"));
        dialog.findViewById(R.id.gotIt).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void videoListFromDevice() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        video(new File(root, "b.mp4"), 2);
        // 3725 s is shown in this list as 62:05: minutes are not rolled into hours, unlike
        // formatTime.
        video(new File(root, "Movies/a.mp4"), 3725);
        new File(root, "c.txt").createNewFile();
        MediaStoreStandIn.register();
        // With no active network when the list opens, the adapter registers a NetworkReceiver,
        // which is checked at the end.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity list = click(home(), R.id.glitch);
        // c.txt is not a video, so only the two clips are listed.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rvVideoList)).getAdapter().getItemCount());
        assertEquals("62:05", text(row(list, R.id.rvVideoList, 0), R.id.ivduration));
        RecyclerView.ViewHolder b = row(list, R.id.rvVideoList, 1);
        assertEquals("0:02", text(b, R.id.ivduration));
        // Clicking a row opens the editor with the file's path as the "uri" extra.
        b.itemView.findViewById(R.id.cardItem).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(new File(root, "b.mp4").getPath(), open.getStringExtra("uri"));
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof VideoListActivity_A.VideoAdapter.NetworkReceiver));
    }

    /**
     * Writes a clip into picturesDir, sets its modification time, and registers its duration with
     * the shadow retriever, which does not read real media.
     */
    File creation(String name, int secs, long modified) throws Exception {
        File f = video(new File(StoragePaths.picturesDir, name), secs);
        f.setLastModified(modified);
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + secs * 1000);
        return f;
    }

    @Test
    public void myCreationsNewestFirst() throws Exception {
        creation("old.mp4", 2, 1709640000000L);
        File gif = creation("new.gif", 3, 1709726400000L);
        ActivityController<? extends Activity> mc = go(home(), R.id.creation);
        RecyclerView.ViewHolder top = row(mc.get(), R.id.pictures_recyclerView, 0);
        assertEquals("new.gif", text(top, R.id.tvName));
        // The size comes from the actual file length in units of 1048576 bytes, with two decimals.
        assertEquals(String.format("%.2f MB", gif.length() / 1048576.0), text(top, R.id.tvSize));
        assertEquals("Mar 06, 2024", text(top, R.id.tvDate));
        assertEquals("0:03", text(top, R.id.tvDuration));
        assertEquals("old.mp4", text(row(mc.get(), R.id.pictures_recyclerView, 1), R.id.tvName));
        top.itemView.performClick();
        Intent play = shadowOf(mc.get()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(gif.getPath(), play.getStringExtra("pathVideo"));
        // A file created after the list opened appears first after pause and resume, so the list
        // reloads on resume.
        creation("newest.mp4", 1, System.currentTimeMillis());
        mc.pause().resume();
        assertEquals("newest.mp4", text(row(mc.get(), R.id.pictures_recyclerView, 0), R.id.tvName));
    }

    @Test
    public void playerControls() throws Exception {
        File f = creation("clip.mp4", 3, 1709640000000L);
        Activity mc = click(home(), R.id.creation);
        row(mc, R.id.pictures_recyclerView, 0).itemView.performClick();
        // The network is off before the player opens, so the player registers its network
        // receiver.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<? extends Activity> pc = next(mc);
        VideoPlayActivity p = (VideoPlayActivity) pc.get();
        ShadowVideoView v = shadowOf(p.videoView);
        assertEquals(f.getPath(), v.getVideoPath());
        // The VideoView shadow does not read the file, so the duration and a prepared MediaPlayer
        // are supplied by hand to the prepared listener.
        v.setDuration(3000);
        MediaPlayer mp = new MediaPlayer();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        mp.setDataSource(f.getPath());
        mp.prepare();
        v.getOnPreparedListener().onPrepared(mp);
        // The seek bar's maximum is the 3000 ms duration, and the end label shows 00:03.
        assertEquals(3000, p.seekBar.getMax());
        assertEquals("00:03", p.endDurationView.getText().toString());
        p.playPauseView.performClick();
        // Idling 600 ms lets delayed UI work run before playing state and the hidden button are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(p.videoView.isPlaying());
        assertEquals(View.GONE, p.playPauseView.getVisibility());
        p.seekBar.setProgress(2000);
        // The seek is applied when the touch ends, and the start label shows 00:02 after the
        // delayed update.
        p.onStopTrackingTouch(p.seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("00:02", p.startDurationView.getText().toString());
        // Tapping the video pauses it and brings the play button back.
        p.videoView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(p.videoView.isPlaying());
        assertEquals(View.VISIBLE, p.playPauseView.getVisibility());
        // Completion marks the player completed and sets the start label to the full duration.
        v.getOnCompletionListener().onCompletion(mp);
        assertTrue(p.completed);
        assertEquals("00:03", p.startDurationView.getText().toString());
        // Registers a launcher activity for this package so the share target counts as installed.
        ComponentName wa = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(wa);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(wa, launcher);
        p.findViewById(R.id.whattsapp).performClick();
        // Share goes through a chooser whose inner intent targets the package and carries the file
        // as EXTRA_STREAM.
        Intent share = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(f.getPath(), ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        p.findViewById(R.id.back).performClick();
        assertTrue(p.isFinishing());
        p.findViewById(R.id.homebtn).performClick();
        assertTrue(next(p).get() instanceof MainActivity);
        // Opened offline, the screen watches the network until it is destroyed.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == p.networkReceiver));
        pc.pause().stop().destroy();
        // Destroying the screen unregisters its network receiver.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver == p.networkReceiver));
    }
}
