/*
 * Plays the video file named by the intent extra "pathVideo", with a seek bar and elapsed and
 * total time labels, and offers to share it with one of four apps chosen by package name. onCreate
 * binds the views and listeners. progressUpdater, posted on progressHandler, refreshes the labels
 * and seek bar every 100 ms until completed is set, and seeking removes and reposts it. When the
 * video completes, an interstitial is shown, and closing it ends the updates. A connectivity
 * receiver is registered only if NetworkChecker.isConnected is false at creation, and it is
 * unregistered in onDestroy.
 */
package com.bravonix.glitch.effects.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bravonix.glitch.effects.R;
import com.bravonix.glitch.effects.Utils.InterstitialAdHelper;
import com.bravonix.glitch.effects.Utils.MyVideoView;

import app.glitch.listeners.NavigationClickListener;

import network.NetworkChecker;

import java.io.File;
import java.util.Random;

public class VideoPlayActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MyVideoView.PlayPauseListener {

    /**
     * Set true when the interstitial closes after completion, and false when a click starts
     * playback. progressUpdater stops reposting itself while it is true.
     */
    public boolean completed;
    public int currentPosition;
    public MyVideoView videoView;
    public TextView startDurationView;
    public SeekBar seekBar;
    public TextView endDurationView;
    public ImageView playPauseView;
    public FrameLayout adViewContainer;
    public String videoPath;
    public TextView saveText;
    /**
     * Grows by 100 on each updater tick, so it counts posted intervals rather than measured time.
     */
    public Long elapsedMillis = 0L;
    public NetworkChangeReceiver networkReceiver;
    public LinearLayout twitterButton;
    public LinearLayout instaButton;
    public LinearLayout whatsappButton;
    public LinearLayout facebookButton;
    public Handler progressHandler = new Handler();
    /**
     * Each run reads the view's position, refreshes both labels and the seek bar (whose max is the
     * duration in ms), and reposts itself 100 ms later. When completed is true it returns without
     * reposting, which ends the chain.
     */
    public Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            if (!completed) {
                currentPosition = videoView.getCurrentPosition();
                elapsedMillis = elapsedMillis + 100L;
                startDurationView.setText(formatTime(videoView.getCurrentPosition()));
                endDurationView.setText(formatTime(videoView.getDuration()));
                seekBar.setProgress(currentPosition);
                progressHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Converts milliseconds to mm:ss, or to hh:mm:ss from one hour on, dropping partial seconds.
     * Below 1000 ms it gives "00:00". Example: 3725000 gives 3725 s, 1 h, (3725−3600)/60 = 2 min,
     * 3725−3720 = 5 s, so "01:02:05". 65000 gives "01:05".
     */
    public static String formatTime(long time) {
        if (time < 1000) {
            return String.format("%02d:%02d", 0, 0);
        }

        long totalSecs = time / 1000;
        long hours = totalSecs / 3600;
        long minutes = (totalSecs - (hours * 3600)) / 60;
        long seconds = totalSecs - ((hours * 3600) + (minutes * 60));

        if (hours == 0) {
            return String.format("%02d:%02d", minutes, seconds);
        } else {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
    }


    public static void shareToApp(Context context, String videopath, String packageName) {
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
                .build();
        StrictMode.setVmPolicy(vmPolicy);

        try {
            PackageManager pm = context.getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);

            if (launchIntent == null) {
                String shortToastStr = null;
                if (packageName.equals("com.whatsapp")) {
                    shortToastStr = "WhatsApp have not been installed...";
                } else if (packageName.equals("com.instagram.android")) {
                    shortToastStr = "Instagram have not been installed...";
                } else if (packageName.equals("com.facebook.katana")) {
                    shortToastStr = "Facebook have not been installed...";
                } else if (packageName.equals("com.twitter.android")) {
                    shortToastStr = "Twitter have not been installed...";
                }
                Toast toast = Toast.makeText(context, shortToastStr, Toast.LENGTH_LONG);
                toast.show();
                // Send the user to the store page of the missing app
                Intent i = new Intent(Intent.ACTION_VIEW);
                // FLAG_ACTIVITY_NEW_TASK lets the store page start even when context is not an
                // Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, "With Bravonix glitch editor make stunning glitch video effects. " +
                        "Distort your video in an artistic way easily." + "\n" +
                        "https://play.google.com/store/apps/details?id=com.bravonix.glitch.effects");
                i.setData(Uri.parse("market://details?id=" + packageName));
                context.startActivity(i);
                return;
            }
        } catch (Exception e) {
            // An exception from the package lookup is only shown as a toast; execution then falls
            // through to the share intent.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        // The wildcard type lets the target app accept the stream without a specific video MIME
        // type.
        share.setType("*/*");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, "With Bravonix glitch editor make stunning glitch video effects. " +
                "Distort your video in an artistic way easily." + "\n" +
                "https://play.google.com/store/apps/details?id=com.bravonix.glitch.effects");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videopath)));
        // setPackage limits the send to that single app, so the chooser lists only its matching
        // activities.
        share.setPackage(packageName);
        context.startActivity(Intent.createChooser(share, "Share via"));
    }

    @Override
    public void onClick(View v) {
        // The video view, ClickVideo and ivPlayPause all toggle between play and pause. Starting
        // clears completed so the updater can run again, but nothing here posts the updater.
        switch (v.getId()) {

            case R.id.MyvideoView:
                if (!videoView.isPlaying()) {
                    videoView.start();
                    completed = false;
                } else {
                    videoView.pause();

                }
                break;
            case R.id.ClickVideo:
            case R.id.ivPlayPause:
                if (!videoView.isPlaying()) {
                    videoView.start();
                    completed = false;

                } else {
                    videoView.pause();

                }
                break;
            case R.id.insta:
                shareToApp(VideoPlayActivity.this, videoPath, "com.instagram.android");
                break;
            case R.id.twitter:
                shareToApp(VideoPlayActivity.this, videoPath, "com.twitter.android");
                break;

            case R.id.whattsapp:
                shareToApp(VideoPlayActivity.this, videoPath, "com.whatsapp");
                break;

            case R.id.facebook:
                shareToApp(VideoPlayActivity.this, videoPath, "com.facebook.katana");
                break;
            case R.id.back:
                finish();
                break;
            case R.id.homebtn:
                NetworkChecker.isConnected(this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creationvideo_play);
        // The fullscreen flag is set right after the layout is inflated, and the action bar is
        // hidden next, so the player fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hide the action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        videoView = findViewById(R.id.MyvideoView);
        startDurationView = findViewById(R.id.tvStartDuration);
        saveText = findViewById(R.id.save);
        endDurationView = findViewById(R.id.tvEndDuration);
        playPauseView = findViewById(R.id.ivPlayPause);
        seekBar = findViewById(R.id.VideoSeekbar);
        twitterButton = findViewById(R.id.twitter);
        instaButton = findViewById(R.id.insta);
        whatsappButton = findViewById(R.id.whattsapp);
        facebookButton = findViewById(R.id.facebook);
        twitterButton.setOnClickListener(this);
        instaButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);

        // Connectivity is watched only while NetworkChecker.isConnected returns false. A registration
        // failure is ignored and the screen works without the receiver.
        if (!NetworkChecker.isConnected(this)) {
            try {
                this.networkReceiver = new NetworkChangeReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(this.networkReceiver, filter);
            } catch (Exception ignored) {
            }
        }
        // The path comes only from the launching intent and feeds both saveText and the video
        // view, so callers must supply the extra.
        this.videoPath = getIntent().getStringExtra("pathVideo");
        getIntent().getIntExtra("key", 0);
        Log.d("<<<<<<<<<<<<<", "StrVideoPath ::  " + this.videoPath);
        this.saveText.setText(this.videoPath);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int randomNo = new Random().nextInt(2);
        Log.e("eeeeeeeeeeeeeee", "random...........   " + randomNo);
        if (randomNo == 0) {
            preferences.getBoolean("rateus", false);
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.homebtn).setOnClickListener(new NavigationClickListener(this));
        new File(this.videoPath);
        this.videoView.setVideoPath(this.videoPath);
        this.videoView.setOnPlayPauseListner(this);
        // When the player is ready, it seeks to 100 ms so a frame shows instead of a blank view.
        // The seek bar max is set to the duration in ms, so progress and player position share
        // units. Both labels are then filled.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                mp.seekTo(100);
                seekBar.setMax(mp.getDuration());
                calculateSeekPosition(mp.getDuration(), mp.getDuration());
                startDurationView.setText(formatTime(mp.getCurrentPosition()));
                endDurationView.setText(formatTime(mp.getDuration()));
            }
        });
        findViewById(R.id.ClickVideo).setOnClickListener(this);
        this.videoView.setOnClickListener(this);
        this.playPauseView.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);
        // Completion does not stop the updater directly; the updates stop only when the
        // interstitial's close listener runs.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                InterstitialAdHelper.showInterstitial(VideoPlayActivity.this, new InterstitialAdHelper.InterstitialCloseListener() {
                    @Override
                    public void onClose() {
                        completed = true;
                        progressHandler.removeCallbacks(progressUpdater);
                        startDurationView.setText(formatTime(mp.getDuration()));
                        endDurationView.setText(formatTime(mp.getDuration()));
                    }
                });
            }
        });
        adViewContainer = findViewById(R.id.ad_view_container);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the video is paused here. progressUpdater keeps reposting while completed is false.
        videoView.pause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Updates stop while the thumb is dragged so that a tick cannot move it back to the player
        // position.
        progressHandler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The updater is removed again before seeking. Progress is passed to seekTo as
        // milliseconds, which matches the max set in onPrepared. Updates resume only if the video
        // is still playing.
        progressHandler.removeCallbacks(progressUpdater);
        currentPosition = calculateSeekPosition(seekBar.getProgress(), videoView.getDuration());
        videoView.seekTo(seekBar.getProgress());
        if (videoView.isPlaying()) {
            restartProgressUpdates();
        }
    }

    /**
     * Treats seekBarProgress as a percentage of trackLength, rounded down to whole seconds and
     * returned in ms. Example: (50, 10500) gives 0.5 × (10500/1000 = 10) = 5.0, so 5 and then
     * 5000. When both arguments are the duration, as in onPrepared, (10500, 10500) gives 105 × 10
     * = 1050, so 1050000.
     */
    public int calculateSeekPosition(int seekBarProgress, int trackLength) {
        return (int) ((seekBarProgress / 100.0) * (trackLength / 1000)) * 1000;

    }

    /**
     * Removing before posting keeps at most one updater chain queued. A failure in the removal is
     * only printed, and the post still happens.
     */
    public void restartProgressUpdates() {
        try
        {
            progressHandler.removeCallbacks(progressUpdater);
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }

        progressHandler.postDelayed(progressUpdater, 100);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onDestroy() {
        // Playback stops and pending ticks are removed before super.onDestroy(), so no later tick
        // reads the stopped view.
        videoView.stopPlayback();
        progressHandler.removeCallbacks(progressUpdater);
        // The receiver is null when the device was online at creation or when registering it
        // threw.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }


    /**
     * Reacts to Wi-Fi and connectivity broadcasts by calling NetworkChecker.isConnected once Wi-Fi or
     * mobile data is available.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        public boolean firstReceive = true;

        public NetworkChangeReceiver() {
        }

        /**
         * Runs on every matching broadcast until onDestroy unregisters it, including broadcasts
         * that arrive after the network is back.
         */
        public void onReceive(Context context, Intent intent) {
            if (this.firstReceive) {
                this.firstReceive = false;
            }
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Either may be null on a device without that network.
            NetworkInfo wifiConnected = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileConnected = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // isAvailable reports that a network of that type can be used, not that it is
            // connected.
            if ((wifiConnected != null && wifiConnected.isAvailable())
                    || (mobileConnected != null && mobileConnected.isAvailable())) {
                NetworkChecker.isConnected(context);
            }
        }
    }
}
