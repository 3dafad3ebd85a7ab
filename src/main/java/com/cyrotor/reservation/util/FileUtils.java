/*
 * hasExternalStorage is true only when shared external storage is mounted for reading and writing.
 */
package com.cyrotor.reservation.util;

import android.os.Environment;

/**
 * File system checks.
 */
public class FileUtils {

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
