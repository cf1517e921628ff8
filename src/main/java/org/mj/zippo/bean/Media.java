/*
 * Pairs a content Uri with an integer type and resolves the file path once, when the object is
 * built. Equality and hashing both use the same three values.
 */
package org.mj.zippo.bean;

import android.net.Uri;

import com.blankj.utilcode.util.ActivityUtils;

import org.mj.zippo.utils.UriUtils;

public class Media {
    private Uri uri;
    int type;
    private String filePath;

    public Media(Uri uri, int type) {
        this.uri = uri;
        this.type = type;

        // The path is fixed here, using whichever activity is on top at construction time.
        filePath = UriUtils.getRealPathFromURI( ActivityUtils.getTopActivity(),uri);
    }

    public Uri getUri() {
        return uri;
    }

    public int getType() {
        return type;
    }

    String getFilePath() {
        return filePath;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Media)) return false;
        Media other = (Media) obj;
        return getType() == other.getType()
                && (getUri() != null ? getUri().equals(other.getUri()) : other.getUri() == null)
                && (getFilePath() != null ? getFilePath().equals(other.getFilePath()): other.getFilePath() == null);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // The hash combines the same fields that equals compares, so equal media hash alike. For
        // example, with a null uri and path and type 2, the result is 0, then 0, then 2.
        result = result * 31 + (getUri() != null ? getUri().hashCode() : 0);
        result = result * 31 + (getFilePath() != null ? getFilePath().hashCode() : 0);
        result = result * 31 + getType();
        return result;
    }
}
