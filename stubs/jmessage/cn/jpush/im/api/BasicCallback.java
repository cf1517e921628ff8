// Stand-in for the JMessage Android SDK (not served by any registry here): the result callback of
// most calls. The stand-in runs it on the main thread.
package cn.jpush.im.api;

public abstract class BasicCallback {

    /** responseCode 0 means success; otherwise responseMessage says why. */
    public abstract void gotResult(int responseCode, String responseMessage);
}
