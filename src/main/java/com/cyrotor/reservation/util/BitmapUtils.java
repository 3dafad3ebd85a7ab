package com.cyrotor.reservation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

/**
 * Reads bitmaps from files and saves them to the gallery.
 */
public class BitmapUtils {

    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Adds the bitmap to the device's pictures; true when it was stored.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        String title = "IMG_" + System.currentTimeMillis();
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title) != null;
    }
}
