/*
 * Both public methods go through encode, which asks ZXing's MultiFormatWriter for a bit matrix and
 * copies it pixel by pixel into an ARGB bitmap of the requested size, with set modules in black.
 * creatBarcode can then copy the bars onto a taller white bitmap and centre the contents as one
 * line of text below them. Null or empty content and encoding errors give null, which creatBarcode
 * passes on.
 */
package com.cyrotor.reservation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes and CODE 128 barcodes.
 */
public class ZXingUtils {

    /**
     * A black-on-white QR code of content, or null when content is empty or can't be encoded.
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        return encode(content, BarcodeFormat.QR_CODE, width, height);
    }

    /**
     * A CODE 128 barcode of contents; with displayCode the text is written under the bars.
     */
    public static Bitmap creatBarcode(Context context, String contents, int width, int height, boolean displayCode) {
        Bitmap bars = encode(contents, BarcodeFormat.CODE_128, width, height);
        if (bars == null || !displayCode) {
            return bars;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(DisplayUtil.dip2px(context, 14));
        paint.setTextAlign(Paint.Align.CENTER);
        // The extra strip below the bars is one line of font spacing at 14 dp, rounded to the
        // nearest pixel.
        int textHeight = (int) (paint.getFontSpacing() + 0.5f);
        Bitmap bitmap = Bitmap.createBitmap(width, height + textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bars, 0, 0, null);
        // The baseline sits one descent above the bottom edge, so descenders stay inside the
        // strip.
        canvas.drawText(contents, width / 2f, height + textHeight - paint.descent(), paint);
        return bitmap;
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // The UTF-8 hint sets the charset used for the content, and MARGIN 1 asks for a narrow
        // quiet zone around the code.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
            // Pixels are stored row by row, so (x, y) sits at y * width + x, which is the layout
            // createBitmap expects with a stride of width.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
