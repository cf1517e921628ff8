package org.mj.zippo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Saves a web image into the system gallery.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Downloads the image on a background thread, inserts it into MediaStore and toasts the result
     * ("已保存到相册" or "保存失败") on the main thread.
     */
    public static void saveImageToGallery(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String saved = null;
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        saved = MediaStore.Images.Media.insertImage(Utils.getApp().getContentResolver(),
                                bitmap, "IMG_" + System.currentTimeMillis(), null);
                    }
                } catch (IOException ignored) {
                }
                final String message = saved != null ? "已保存到相册" : "保存失败";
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
