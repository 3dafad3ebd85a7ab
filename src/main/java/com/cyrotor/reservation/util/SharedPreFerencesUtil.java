/*
 * Reads and writes typed values in one private SharedPreferences file shared by the whole app.
 * Each setter commits synchronously on the calling thread. Bitmaps are stored as PNG bytes encoded
 * as a Base64 string under the given key and decoded on read. Readers return the caller's default
 * when a key is missing.
 */
package com.cyrotor.reservation.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * SharedPreFerencesUtil.java
 *
 * SharedPreferences util.
 */
public class SharedPreFerencesUtil {

    /**
     * Every method uses this one file name, so keys from all callers share one namespace and can
     * overwrite each other.
     */
    private static final String FILE_NAME = "centa_Sharedpreferences";

    private static SharedPreferences preferences(Context context){
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor editor(Context context){
        // A new editor is made per call, so each setter writes and commits only its own key.
        return preferences(context).edit();
    }

    public static void setInt(Context context, String key, int value){
        // commit() blocks until the write is on disk; the success result it returns is dropped
        // here.
        editor(context).putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue){
        return preferences(context).getInt(key, defValue);
    }

    public static void setString(Context context, String key, String value){
        editor(context).putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue){
        return preferences(context).getString(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value){
        editor(context).putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue){
        return preferences(context).getBoolean(key, defValue);
    }

    public static void setLong(Context context, String key, long value){
        editor(context).putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue){
        return preferences(context).getLong(key, defValue);
    }

    /**
     * Despite its name, this overload reads a long value, the same as getLong.
     */
    public static long getString(Context context, String key, long defValue) {
        return preferences(context).getLong(key, defValue);
    }

    public static void setFloat(Context context, String key, float value){
        editor(context).putFloat(key, value).commit();
    }

    public static float getFloat(Context context, String key, float defValue){
        return preferences(context).getFloat(key, defValue);
    }

    /**
     * put Bitmap to SharedPreferences.
     */
    public static boolean putBitmap(Context context, String key, Bitmap bitmap) {
        boolean result = false;
        SharedPreferences.Editor editor = null;
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Throws IllegalArgumentException for a null or empty key before anything is written.
        paraCheck(sp, key);
        // A null or recycled bitmap leaves the stored value as it was and returns false.
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 is passed, though PNG compression is lossless anyway.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            String base64Value = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            editor = sp.edit();
            editor.putString(key, base64Value);
            // Returns the result of commit(), so true means the Base64 string was written.
            result = editor.commit();
        }
        return result;
    }

    /**
     * check parameters.
     */
    private static void paraCheck(SharedPreferences sp, String key){
        // Both failures throw the same exception with no message.
        if (sp == null) {
            throw new IllegalArgumentException();
        }
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * get Bitmap from SharedPreferences.
     */
    public static Bitmap getBitmap(Context context, String key, Bitmap defValue) {
        Bitmap bitmap = defValue;
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        paraCheck(sp, key);
        // An empty string stands for "no entry", so a key saved as an empty string also falls back
        // to defValue.
        String base64Value = sp.getString(key, "");
        if (!TextUtils.isEmpty(base64Value)) {
            byte[] base64Bytes = Base64.decode(base64Value.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            // decodeStream returns null when the bytes are not an image, and defValue is then used
            // instead.
            bitmap = BitmapFactory.decodeStream(bais);
            if (bitmap == null) {
                bitmap = defValue;
            }
        }
        return bitmap;
    }

}
