/*
 * Maps an image Uri to a file path by its scheme. File Uris give their path directly, content Uris
 * are looked up in their provider's DATA column, and any other scheme gives null.
 */
package org.mj.zippo.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked image Uri into a file path.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * file:// (or no scheme) gives the Uri's path; content:// gives the MediaStore DATA column of
     * the row, or null when the provider has no such column or row.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            // A Uri with no scheme, such as one parsed from "/sdcard/a.jpg", returns its path
            // unchanged.
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources accepts a null cursor and skips closing it, so the null check below
        // is all that is needed.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return index < 0 ? null : cursor.getString(index);
        }
    }
}
