/*
 * Creates a new PromptDialog for the given activity on each call.
 */
package org.mj.zippo.utils;

import android.app.Activity;

import me.leefeng.promptlibrary.PromptDialog;

public class PromptDialogUtils {
    public static PromptDialog getPrompDialog(Activity activity) {
        return new PromptDialog(activity);
    }
}
