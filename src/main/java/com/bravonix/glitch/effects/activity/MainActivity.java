/*
 * Home screen that wires five buttons to one click handler and asks for storage permissions when
 * created. onClick switches on the view id: it opens the video list, shows an interstitial ad
 * through InterstitialAdHelper with an AdCompletionCallback, opens the store page for rating,
 * sends a share intent, or shows a privacy dialog built from an asset file. onCreate also tints
 * the status bar and, when access is not yet granted, requests read external storage (plus write
 * below API 30) with request code 10.
 */
package com.bravonix.glitch.effects.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bravonix.glitch.effects.R;
import com.bravonix.glitch.effects.Utils.InterstitialAdHelper;

import callbacks.AdCompletionCallback;

import app.glitch.listeners.ActionClickListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The activity is its own View.OnClickListener, so each button registered in onCreate reaches the
 * single switch in onClick.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.glitch:
                startActivity(new Intent(this, VideoListActivity_A.class));

                break;

            case R.id.creation:
                // What happens once the ad finishes is left to AdCompletionCallback, which is
                // handed this activity.
                InterstitialAdHelper.showInterstitial(this, new AdCompletionCallback(this));

                break;

            case R.id.rate:
                Intent intent = new Intent("android.intent.action.VIEW");
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("market://details?id=");
                stringBuilder.append(getApplicationContext().getPackageName());
                intent.setData(Uri.parse(stringBuilder.toString()));
                startActivity(intent);
                break;

            case R.id.share:
                String string = MainActivity.this.getString(R.string.app_name);
                Intent intent1 = new Intent("android.intent.action.SEND");
                intent1.setType("text/plain");
                intent1.putExtra("android.intent.extra.SUBJECT", string);
                // The shared text is a fixed store link, unlike the rating link, which is built
                // from the package name.
                intent1.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.bravonix.glitch.effects");
                MainActivity.this.startActivity(Intent.createChooser(intent1, "Share with"));
                break;

            case R.id.privacy:


                try {
                    // The whole dialog build sits inside the try, so any failure, such as a
                    // missing asset or view, leaves through the empty catch without showing
                    // anything.
                    Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.privacy_layout);
                    dialog.setCancelable(true);

                    Button gotItButton = dialog.findViewById(R.id.gotIt);
                    TextView textView = dialog.findViewById(R.id.textView);


                    // Reads assets/privacy.txt as UTF-8. readLine strips line endings and the
                    // lines are appended with no separator, so any layout in the text has to come
                    // from its HTML tags.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("privacy.txt"), StandardCharsets.UTF_8));
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine != null) {
                            sb.append(readLine);
                        } else {
                            bufferedReader.close();
                            textView.setText(Html.fromHtml(sb.toString()));
                            gotItButton.setOnClickListener(new ActionClickListener(dialog));
                            dialog.show();
                            // Returning here leaves onClick once the dialog is shown, so the break
                            // below is reached only after an exception.
                            return;
                        }
                    }
                } catch (Exception e) {
                }
                break;
        }

    }


    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_main);


        Window window = getWindow();
        // Drawing system bar backgrounds and clearing translucency are both needed for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));


        findViewById(R.id.glitch).setOnClickListener(this);
        findViewById(R.id.creation).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.rate).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);


        // From API 30 only read access is checked and requested. Below that, the prompt appears if
        // either read or write is missing and asks for both. Both branches use request code 10.
        if (Build.VERSION.SDK_INT < 30) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),
                    "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"},
                        10);
            }

        } else {
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                        10);
            }
        }


    }
}
