/*
 * The external storage directory, and making directories under it.
 */
package com.lanbevio.baobeiwansha.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /** The external storage directory's path, ending with a separator. */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /** Makes the directory (and its parents) when missing; returns it. */
    public static File createFileDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
