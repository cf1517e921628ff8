/*
 * Checks the installed packages for the QQ app or its lite version. If either is found it opens a
 * chat with the given number through a view intent; otherwise it shows a toast that QQ is missing.
 */
package org.mj.zippo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * Opens a QQ chat with customer service when the QQ app is installed.
 */
public final class QQUtils {
    public static boolean isQQClientAvailable(Context context) {
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.packageName.equals("com.tencent.mobileqq") || info.packageName.equals("com.tencent.qqlite")) {
                return true;
            }
        }
        return false;
    }

    public static void startQQ(Context context, String qq) {
        // A null context falls back to the top activity, so callers without a context can still
        // open the chat.
        Context from = context != null ? context : ActivityUtils.getTopActivity();
        if (isQQClientAvailable(from)) {
            from.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
        } else {
            ToastUtils.showShort("未安装QQ客户端");
        }
    }
}
