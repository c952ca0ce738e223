/*
 * Launch screen that tints the status bar and then moves straight on. It opens MainActivity when
 * StoragePermissionHelper reports storage permission, and PermissionActivity otherwise.
 */
package com.bravonix.glitch.effects.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bravonix.glitch.effects.R;
import com.bravonix.glitch.effects.Utils.StoragePermissionHelper;


public class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);



        Window window = getWindow();
        String perminsion = StoragePermissionHelper.storagePermission;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(this.getResources().getColor(R.color.appbgcolor));



        if (StoragePermissionHelper.hasStoragePermission(this)){
            startActivity(new Intent(this,MainActivity.class));
        } else {
            startActivity(new Intent(this,PermissionActivity.class));
        }
        // Finishing inside onCreate takes the splash off the back stack, so Back from the next
        // screen does not return here.
        finish();



    }
}
