/*
 * Lists saved .mp4 and .gif files from StoragePaths.picturesDir in a vertical RecyclerView.
 * onCreate only inflates the layout, sets up the action bar and status bar, and finds the list.
 * onResume sets the layout manager and builds a fresh CreationAdapter from listVideos each time
 * the screen returns to the foreground, so newly saved files show up. listVideos scans the
 * directory and turns each matching file into a CreationItem holding name, size, path, date and a
 * duration string from formatDuration.
 */
package com.bravonix.glitch.effects.activity;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravonix.glitch.effects.R;
import com.bravonix.glitch.effects.Utils.StoragePaths;

import adapters.CreationAdapter;

import models.CreationItem;

import comparators.ModifiedDateComparator;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCreation extends AppCompatActivity {

    /**
     * Assigned in onCreate and filled in onResume, which relies on onCreate having run first.
     */
    public RecyclerView pictureList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_studio);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Video Creation");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(this.getResources().getColor(R.color.appColor));


        pictureList= findViewById(R.id.pictures_recyclerView);

    }


    /**
     * Splits milliseconds into hours, minutes and seconds. The hour part appears only when
     * non-zero, and only seconds are zero-padded. Example: 3725000 ms gives hour 1, remainder
     * 125000, minute 2, second 5, so "1:2:05"; 65000 ms gives "1:05".
     */
    public static String formatDuration(long ms) {
        int hour = (int) (ms / 3600000L);
        long remainder = ms % 3600000L;
        // The cast applies before the division; remainder is always below 3600000, so it fits in
        // an int.
        int minute = (int) remainder / 60000;
        int second = (int) (remainder % 60000L / 1000L);

        String hoursS = (hour > 0) ? hour + ":" : "";
        return hoursS + minute + ":" + (second < 10 ? "0" : "") + second;
    }

    /**
     * Returns an empty list when listFiles gives null, which happens for a missing path or a
     * non-directory.
     */
    public static ArrayList<CreationItem> listVideos(File dir){

        List<File> files = new ArrayList<>();
        ArrayList<CreationItem> creationItems=new ArrayList<>();

        final File[] listFiles = dir.listFiles();
        if (listFiles != null) {

            System.out.println("Descending order.");
            Log.d("cccccccc","Descending order.");

            // Sorting before filtering means the returned list keeps the comparator's order.
            Arrays.sort(listFiles, ModifiedDateComparator.DESCENDING);

            for (final File file2 : listFiles) {

                String time = null;

                // Bytes to mebibytes: 1572864 bytes gives 1.5, shown below as "1.50 MB".
                double sizeInMb =
                        file2.length() / 1024.0 / 1024.0;

                // The suffix test is case-sensitive, so names ending in .MP4 or .GIF are skipped.
                if (
                        (file2.getName().endsWith
                                (".mp4")) ||
                                (file2.getName().endsWith
                                        (".gif"))
                )
                {

                    if (!files.contains(file2)) {

                            files.add(file2);

                            // If the retriever cannot open the file or yields no duration, the
                            // exception is printed, time stays null, and the item is still added.
                            try {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(file2.getAbsolutePath());
                                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                retriever.release();
                                time = formatDuration(Long.parseLong(duration));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.d("<<<<<<<<<<<<<<<<<<<<", "duration :::   " + time);

                            String size = new DecimalFormat("0.00").format(sizeInMb).concat(" MB"); // 123.45 MB



                            // Gives a month abbreviation, a two-digit day and a four-digit year in
                            // the default locale.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                            creationItems.add(
                                    new CreationItem(file2.getName(),
                                            size,file2.getAbsolutePath(),dateFormat.format(file2.lastModified()),time)
                            );

                            Log.d("<<<<<<<<<<<<<<<<<<<<", "size" + size);
                            Log.d("<<<<<<<<<<<<<<<<<<<<", "file2.getName()" + file2.getName());
                            Log.d("<<<<<<<<<<<<<<<<<<<<", "file2.getAbsolutePath()" + file2.getAbsolutePath());

                            Log.d("<<<<<<<<<<<<<<<<<<<<", "After Format : " + dateFormat.format(file2.lastModified()));

                    }
                }
            }
        }
        return creationItems;
    }

    /**
     * The home arrow enabled in onCreate acts as Back, and the event is still passed on to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);

        pictureList.setLayoutManager(mLayoutManager);

        listVideos(StoragePaths.picturesDir);

        pictureList.setAdapter(new CreationAdapter(MyCreation.this,
                listVideos(StoragePaths.picturesDir),this));
    }
}
