// Stand-in for PanoramaGL's PLImage (com.panoramagl): holds a bitmap for a panorama face.
package com.panoramagl;

import android.graphics.Bitmap;

public class PLImage {
    private final Bitmap bitmap;

    public PLImage(Bitmap bitmap, boolean isCopy) {
        this.bitmap = bitmap;
    }
}
