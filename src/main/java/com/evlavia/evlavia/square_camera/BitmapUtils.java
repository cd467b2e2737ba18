/*
 * Decodes an image file at a reduced size in two passes: a bounds-only pass to learn its size,
 * then a real decode using a power-of-two inSampleSize.
 */
package com.evlavia.evlavia.square_camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * Decodes the image file, sampled down by a power of two while it stays at least width by
     * height; null when the file cannot be decoded.
     */
    public static Bitmap decodeScaledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Example: a 4000x3000 file asked for 500x500 doubles to 2 and then to 4, and stops before
        // 8 because 3000 / 8 = 375 < 500. The result is about 1000x750.
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
