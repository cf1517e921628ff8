// Stand-in for Matisse 0.5.x (com.zhihu.matisse), not served by any registry here: only the members this app calls.
package com.zhihu.matisse.internal.entity;

/** Where a camera capture would be stored. There is no camera capture here. */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
