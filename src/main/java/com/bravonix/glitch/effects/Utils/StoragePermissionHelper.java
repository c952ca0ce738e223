/*
 * Storage permission helpers: a permission name chosen by SDK level and a check for read-storage
 * access.
 */
package com.bravonix.glitch.effects.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

@SuppressLint("NewApi")
public class StoragePermissionHelper {
    /**
     * Evaluated once at class load: SDK 29 or lower selects WRITE_EXTERNAL_STORAGE, and SDK 30 or
     * higher selects READ_EXTERNAL_STORAGE.
     */
    public static final String storagePermission = Build.VERSION.SDK_INT <= 29 ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_EXTERNAL_STORAGE;
    public final Context context;

    public static boolean hasStoragePermission(Activity activity) {
        // Below API 23, permissions are granted at install, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= 23) {
            // Passing this process's pid and uid checks the app's own grant.
            if (activity.checkPermission("android.permission.READ_EXTERNAL_STORAGE", android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    public StoragePermissionHelper(Context context) {
        this.context = context;
    }
}
