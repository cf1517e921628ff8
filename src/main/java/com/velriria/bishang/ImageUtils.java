/*
 * Static helpers for showing server content. getHtmlData wraps HTML so that it fits a phone-width
 * page. getDrawable returns a placeholder at once, downloads the image on a new thread, then hands
 * the bitmap to the main thread. There UrlDrawable sets its bounds if it has none and invalidates
 * itself so its host redraws. The bitmap field is written only from that main-thread post.
 */
package com.velriria.bishang;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * HTML and image helpers for the about page and the report list.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Wraps an HTML fragment in a full document whose images are at most as wide as the page.
     */
    public static String getHtmlData(String bodyHtml) {
        // The viewport meta lays the page out at device width with zoom off, and the style caps
        // every img at the page width while keeping its aspect ratio. bodyHtml is inserted as is,
        // without escaping.
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%; width:auto; height:auto;}</style>"
                + "</head><body>" + bodyHtml + "</body></html>";
    }

    /**
     * Returns at once a drawable that is empty until the image at url has been downloaded on a
     * background thread; it then draws the image scaled into its bounds and asks its host to redraw.
     * If the download fails it stays empty.
     */
    public static Drawable getDrawable(final String url) {
        final UrlDrawable drawable = new UrlDrawable();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // try-with-resources closes the stream on success and on failure. A malformed URL
                // also lands in the catch, since MalformedURLException is an IOException.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException ignored) {
                }
                // decodeStream returns null for data it cannot decode, and bitmap is still null
                // after an IOException; either way the drawable stays empty.
                if (bitmap == null) {
                    return;
                }
                final Bitmap loaded = bitmap;
                // Posted to the main looper because setting bounds and invalidating reach the view
                // that hosts the drawable, which must be touched on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        drawable.setBitmap(loaded);
                    }
                });
            }
        }).start();
        return drawable;
    }

    /**
     * Drawable that draws nothing until setBitmap supplies an image.
     */
    private static class UrlDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private Bitmap bitmap;

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            // Bounds the host has already set are kept, and the image is scaled into them. Only an
            // empty rectangle falls back to the bitmap's own size, e.g. 0,0,640,480 for a 640×480
            // image.
            if (getBounds().isEmpty()) {
                setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
            // invalidateSelf asks the drawable's Callback host to redraw; with no callback
            // attached it does nothing.
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                // A null source rectangle draws the whole bitmap, stretched to the bounds.
                canvas.drawBitmap(bitmap, null, getBounds(), paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            // -1 reports no intrinsic size until the image has arrived.
            return bitmap == null ? -1 : bitmap.getWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return bitmap == null ? -1 : bitmap.getHeight();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent, since the bitmap may have transparent pixels and nothing is
            // drawn while it loads.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
