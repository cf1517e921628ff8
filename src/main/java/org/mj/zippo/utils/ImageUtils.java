/*
 * Provides one static call that downloads an image by URL, stores it in the public Pictures
 * folder, registers it with the media scanner and reports success or failure in a toast.
 */
package org.mj.zippo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves a web image into the system gallery.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Downloads the image on a background thread, writes it as a JPEG to the public Pictures folder,
     * has the media scanner add it to the gallery and toasts the result
     * ("已保存到相册" or "保存失败") on the main thread.
     */
    public static void saveImageToGallery(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                // Network and file work run on this new thread. An IOException anywhere, including
                // one from a malformed URL, leaves saved false and ends in the failure toast.
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data that is not an image, which also ends in
                    // the failure toast.
                    if (bitmap != null) {
                        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        dir.mkdirs();
                        // The millisecond timestamp gives each save its own file name.
                        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                        try (OutputStream out = new FileOutputStream(file)) {
                            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        }
                        // Called after the inner try block has closed the output stream, so the
                        // scanner reads the complete JPEG.
                        MediaScannerConnection.scanFile(Utils.getApp(), new String[]{file.getPath()},
                                new String[]{"image/jpeg"}, null);
                    }
                } catch (IOException ignored) {
                }
                final String message = saved ? "已保存到相册" : "保存失败";
                // Posts to the main looper so the toast is shown on the UI thread, not on this
                // worker.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(message);
                    }
                });
            }
        }).start();
    }
}
