/*
 * Fixed external-storage folders, computed once when the class initialises; nothing here creates
 * them on disk.
 */
package com.bravonix.glitch.effects.Utils;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static File externalStorageRoot;
    public static File picturesDir;
    public static File bravonixDir;
    public static File tempAudioDir;
    static {
        // Lives under Pictures, apart from bravonixDir, which sits at the storage root.
        picturesDir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Bravonix");
        // Root for bravonixDir and tempAudioDir. Example: a root of /storage/emulated/0 gives
        // /storage/emulated/0/Bravonix/temp_audio.
        externalStorageRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        bravonixDir = new File(externalStorageRoot, "Bravonix");
        tempAudioDir = new File(bravonixDir, "temp_audio");
    }
}
