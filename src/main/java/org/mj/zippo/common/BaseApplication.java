/*
 * Runs once per process before any screen. It records whether the build is debuggable, then
 * initialises the Utils and Hawk libraries that other classes rely on later.
 */
package org.mj.zippo.common;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

/**
 * The application: sets up the utilities the screens use before any of them starts.
 */
public class BaseApplication extends Application {
    private static boolean debug;

    @Override
    public void onCreate() {
        super.onCreate();
        debug = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // This must run before any Utils.getApp() call, such as those in RetrofitManager and
        // ImageUtils.
        Utils.init(this);
        Hawk.init(this).setEncryption(new NoEncryption()).build();
    }

    public static boolean isDebug() {
        return debug;
    }
}
