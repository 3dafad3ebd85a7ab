/*
 * Decodes a Base64 string into a Bitmap.
 */
package com.cyrotor.centalineclub.common.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtils {
    public static Bitmap toBase64Bitmap(String base64String) {
        // Flag 0 is Base64.DEFAULT. Malformed Base64 throws IllegalArgumentException. Bytes that
        // are not a decodable image make decodeByteArray return null.
        byte[] decodedByte = Base64.decode(base64String, 0);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }
}
