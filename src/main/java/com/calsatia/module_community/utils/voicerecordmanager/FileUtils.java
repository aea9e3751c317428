/*
 * Static storage helpers: an external storage mount check, a path builder under its Music
 * directory, and a directory creator.
 */
package com.calsatia.module_community.utils.voicerecordmanager;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String recAudioPath(String fileName) {
        // Only builds the path string; the Music directory itself is not created here.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"  + Environment.DIRECTORY_MUSIC, fileName);
        return file.getAbsolutePath();
    }

    public static File recAudioDir(String dirString) {
        File dir = new File(dirString);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

}
