/*
 * One static helper whose target always lives in the app cache directory, so reusing a fileName
 * replaces the previous file.
 */
package com.velriria.bishang.ui.image;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a bitmap to a JPEG file in the app's cache directory.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Overwrites cacheDir/fileName with the bitmap at JPEG quality 90 and returns the file; returns
     * null if the file cannot be written.
     */
    public static File bitmapToFile(Bitmap bitmap, String fileName) {
        File file = new File(Utils.getApp().getCacheDir(), fileName);
        // try-with-resources closes the stream on success and on failure before the file or null
        // is returned.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
