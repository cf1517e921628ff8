// Stand-in for the JMessage Android SDK (not served by any registry here): the callback of
// UserInfo.getAvatarBitmap. The stand-in runs it on the main thread.
package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

public abstract class GetAvatarBitmapCallback {

    /** bitmap is null when responseCode is not 0. */
    public abstract void gotResult(int responseCode, String responseMessage, Bitmap bitmap);
}
