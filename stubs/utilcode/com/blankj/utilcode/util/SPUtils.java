// Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util), not served by any registry here as a support-library build: only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences in the application's default SharedPreferences file. Writes commit
 * synchronously.
 */
public final class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    /** The file PreferenceManager.getDefaultSharedPreferences uses. */
    public static SPUtils getInstance() {
        Application app = Utils.getApp();
        // The library's no-argument getInstance uses its own file named spUtils rather than the
        // default preferences file used here.
        return new SPUtils(app.getSharedPreferences(app.getPackageName() + "_preferences",
                Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    /** The stored value, or "" when the key is missing. */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void clear() {
        sp.edit().clear().commit();
    }
}
