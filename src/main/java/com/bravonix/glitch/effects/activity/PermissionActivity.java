/*
 * Gate screen shown when storage permission is missing. The done button asks for
 * StoragePermissionHelper.storagePermission with request code 1. The result callback ignores the
 * request code and grantResults and instead rechecks the permission through the helper. When it is
 * granted, the screen opens MainActivity and finishes; otherwise it shows a toast and stays, so
 * the button can be pressed again.
 */
package com.bravonix.glitch.effects.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bravonix.glitch.effects.R;
import com.bravonix.glitch.effects.Utils.StoragePermissionHelper;


public class PermissionActivity extends AppCompatActivity {



    /**
     * Built with this activity as its context; the click handler casts that context back to
     * Activity to make the request.
     */
    public StoragePermissionHelper permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        permissions = new StoragePermissionHelper(this);

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)permissions.context).requestPermissions(new String[]{StoragePermissionHelper.storagePermission},1);
            }
        });



    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (StoragePermissionHelper.hasStoragePermission(this)){
            startActivity(new Intent(this,MainActivity.class));
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "Permission is required for app to work", Toast.LENGTH_LONG).show();
        }
    }
}
