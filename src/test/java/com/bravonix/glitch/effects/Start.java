/*
 * Launches the app as a device would and prints the first screen that stays up. Storage
 * permissions are granted unless the granted property is "false", then SplashActivity is started
 * from a launcher intent. Each activity that finishes at once is followed to the activity it
 * started. The visible text of the final one is then printed by a depth-first walk of its view
 * tree.
 */
package com.bravonix.glitch.effects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.bravonix.glitch.effects.Utils.StoragePermissionHelper;
import com.bravonix.glitch.effects.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.MediaStoreStandIn;

/**
 * The start launcher: does the host's part (the device's) and shows the screen that comes up.
 * Run it as the README says; -Dgranted=false withholds the storage permission.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // Initialises ProcessLifecycleOwner before the first activity starts, so process lifecycle
        // observers see the launch.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        if (!"false".equals(System.getProperty("granted"))) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StoragePermissionHelper.storagePermission,
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        MediaStoreStandIn.register();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The host starts the activity that the one before it asked for, until one stays.
        while (activity.isFinishing()) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = Robolectric.buildActivity(classOf(next), next).setup().get();
        }
        // Runs main-looper work posted during setup, so views filled in later are present before
        // printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The intent must name an explicit component. Its class name is loaded and cast
            // unchecked to an Activity class.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Prints visible views depth first. Non-empty TextView text is indented two spaces, and a
     * Button's text is also wrapped in brackets, as "  [label]". A view that is not VISIBLE hides
     * its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view instanceof Button ? "  [" : "  ") + ((TextView) view).getText() + (view instanceof Button ? "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
