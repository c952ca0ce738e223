/*
 * Grid screen that lists every video the MediaStore reports and opens one for editing when tapped.
 * onCreate queries the external video table for file path and duration, sorted by display name. It
 * turns each row into a VideoItem with a minutes:seconds string and hands the list to the inner
 * VideoAdapter in a two-column grid. The adapter loads thumbnails with Glide from the file path
 * and starts VideoMainActivity with that path in the "uri" extra. While creating view holders it
 * may register a NetworkReceiver, which onDestroy unregisters; onDestroy expects onCreate to have
 * set the adapter.
 */
package com.bravonix.glitch.effects.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import androidx.appcompat.app.AppCompatActivity;

import com.bravonix.glitch.effects.R;

import network.NetworkChecker;

import models.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity_A extends AppCompatActivity {

    public RecyclerView recyclerView;
    public List<VideoItem> videos;
    public VideoAdapter adapter;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Select Video");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(this.getResources().getColor(R.color.appColor));

        videos = new ArrayList<>();

        recyclerView = findViewById(R.id.rvVideoList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        getApplicationContext();

        List<VideoItem> videoItemList = new ArrayList<>();


        // Projection order matters: column 0 is read by index as the file path, while duration is
        // looked up by column name.
        String[] instanceStrings = new String[]{MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media.DURATION};
        String orderBy = MediaStore.Video.Media.DISPLAY_NAME + " ASC";


        // query returns null when the provider is unavailable; the grid then gets an empty list.
        Cursor videocursor = getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, instanceStrings, null, null, orderBy);

        if (videocursor != null) {

            if (videocursor.getCount() > 0) {

                while (videocursor.moveToNext()) {

                    VideoItem item = new VideoItem();

                    String fileAddress = videocursor.getString(0);

                    // The long duration is turned into a string and parsed back as an int for the
                    // arithmetic below.
                    String dr = String.valueOf(videocursor.getLong(videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));

                    String duration = null;
                    if (Integer.valueOf(dr) != null) {
                        // Example: 125000 ms gives second 125, minute 2, second 5, so "2:05".
                        // There is no hour field, so 3725000 ms shows as "62:05".
                        int durationInMillis = Integer.valueOf(dr);
                        int second = durationInMillis / 1000;
                        int minute = second / 60;
                        second = second % 60;

                        duration = (second < 10) ? String.valueOf(minute) + ":0" + String.valueOf(second) : String.valueOf(minute) + ":" + String.valueOf(second);

                    }


                    item.duration = duration;

                    item.path = fileAddress;

                    videoItemList.add(item);

                }
            }
            // Sits inside the null check, so the cursor is closed after all rows are read,
            // including when there are none.
            videocursor.close();

        }

        // Replaces the empty list created above; the adapter keeps this same list instance.
        videos = videoItemList;

        adapter = new VideoAdapter(this, videos);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onDestroy() {
        // networkReceiver is non-null only after onCreateViewHolder attempted registration while
        // offline.
        if (adapter.networkReceiver != null) {
            unregisterReceiver(adapter.networkReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Adapter over a VideoItem list. Its context must be an Activity because onCreateViewHolder
     * casts it, and it owns the optional network receiver that the activity unregisters.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public List<VideoItem> items;
        public NetworkReceiver networkReceiver;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // The click listener captures position from this bind, so a holder rebound for another
            // row gets a new listener with the new position.
            VideoItem videoItem = items.get(position);
            viewHolder.durationView.setText(videoItem.duration);
            Log.e("duration", videoItem.duration);

            viewHolder.cardItem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(VideoAdapter.this.context, VideoMainActivity.class);
                    intent.putExtra("uri", VideoAdapter.this.items.get(position).path);
                    VideoAdapter.this.context.startActivity(intent);
                }
            });
            // Glide loads a frame from the local file path into the thumbnail, with the request
            // tied to the given context's lifecycle.
            Glide.with(context).load(items.get(position).path).into(viewHolder.thumbnail);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_list_item, parent, false);
            Intent intent = ((Activity) context).getIntent();
            if (intent != null) {
                intent.getIntExtra("requestVideo", 0);
            }
            // One receiver is registered, when offline at the moment a view holder is created; it is
            // unregistered when the activity is destroyed.
            // Registration failures are swallowed.
            if (networkReceiver == null && !NetworkChecker.isConnected(context)) {
                try {
                    networkReceiver = new NetworkReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    context.registerReceiver(networkReceiver, filter);
                } catch (Exception ignored) {
                }
            }
            return new ViewHolder(v);
        }

        public VideoAdapter(Context context, List<VideoItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * Holds the card, thumbnail and duration label of layout_video_list_item, looked up once
         * for each inflated view.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public CardView cardItem;
            public ImageView thumbnail;
            public TextView durationView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                this.cardItem = itemView.findViewById(R.id.cardItem);
                this.thumbnail = itemView.findViewById(R.id.ivVideoItem);
                this.durationView = itemView.findViewById(R.id.ivduration);

            }
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }

        /**
         * Receives Wi-Fi state and connectivity broadcasts. firstReceive only records that at
         * least one broadcast has arrived.
         */
        public class NetworkReceiver extends BroadcastReceiver {
            public boolean firstReceive = true;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (this.firstReceive) {
                    this.firstReceive = false;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                // The branch below needs Wi-Fi or mobile to be available and
                // NetworkChecker.isConnected to hold as well.
                NetworkInfo activeNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (((activeNetworkInfo != null && activeNetworkInfo.isAvailable()) || (networkInfo != null && networkInfo.isAvailable())) && NetworkChecker.isConnected(context)) {
                    // nothing further is done once a connection is back
                }
            }
        }
    }



}
