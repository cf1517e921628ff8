// Stand-in for Matisse 0.5.x (com.zhihu.matisse), not served by any registry here: only the members this app calls.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** Kinds of media the picker may offer. */
public enum MimeType {
    /**
     * Fewer types than Matisse, which also lists video formats such as QuickTime.
     */
    JPEG, PNG, GIF, BMP, WEBP, MPEG, MP4;

    public static Set<MimeType> allOf() {
        return EnumSet.allOf(MimeType.class);
    }
}
