/*
 * Builds insertion-ordered maps from pairs of parallel resource arrays and renders any Drawable
 * into a Bitmap. The string-map overloads pair entries by index, and the boolean overload can swap
 * which array supplies the keys. The drawable map pairs a string array with a typed array of
 * drawables. toBitmap works apart from the other two.
 */
package com.cyrotor.centalineclub.common.utility;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.LinkedHashMap;

public class ResourceUtils {
    public static LinkedHashMap<String,String> getStringMap(
            Resources resources, int stringKeyArrayResId, int stringValueArrayResId) {
        return getStringMap(resources, stringKeyArrayResId, stringValueArrayResId, false);
    }
    /**
     * Entries are paired by index and the key array sets the loop length. A value array shorter
     * than the key array throws ArrayIndexOutOfBoundsException, and extra values are ignored. A
     * repeated key keeps its first position in iteration order but takes the later value.
     */
    public static LinkedHashMap<String,String> getStringMap(
            Resources resources, int stringKeyArrayResId, int stringValueArrayResId, boolean reversed) {
        // With reversed true the value array becomes the keys, e.g. codes ["A","B"] and labels
        // ["Apple","Banana"] give {"Apple"->"A","Banana"->"B"}.
        if (reversed) {
            int tempId = stringKeyArrayResId;
            stringKeyArrayResId = stringValueArrayResId;
            stringValueArrayResId = tempId;
        }
        String[] stringKeyArray = resources.getStringArray(stringKeyArrayResId);
        String[] stringValueArray = resources.getStringArray(stringValueArrayResId);
        LinkedHashMap<String,String> resultMap = new LinkedHashMap<>();
        for (int i = 0; i < stringKeyArray.length; i++) {
            resultMap.put(stringKeyArray[i], stringValueArray[i]);
        }
        return resultMap;
    }
    
    public static LinkedHashMap<String,Drawable> getDrawableMap(
            Resources resources, int stringArrayResId, int drawableArrayResId) {
        String[] stringArray = resources.getStringArray(stringArrayResId);
        TypedArray drawableArray = resources.obtainTypedArray(drawableArrayResId);
        LinkedHashMap<String,Drawable> resultMap = new LinkedHashMap<>();
        for (int i = 0; i < stringArray.length; i++) {
            resultMap.put(stringArray[i], drawableArray.getDrawable(i));
        }
        // The TypedArray is recycled only after every drawable has been read from it, since it
        // must not be read after recycling.
        drawableArray.recycle();
        return resultMap;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is handed back directly rather than being redrawn into a
        // new one.
        if (drawable instanceof BitmapDrawable) {
            if (((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables with no intrinsic size, such as a plain color, report -1 and are rendered into
        // a 1x1 pixel bitmap instead.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Drawing resizes the drawable's own bounds to the bitmap size, and those bounds stay
        // changed after the call.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
