// Stand-in for PictureSelector (com.wildma.pictureselector), not served by any registry here: only the members this app calls.
package com.wildma.pictureselector;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** Decodes the image file at path; null when it cannot be decoded. */
    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
