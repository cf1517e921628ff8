/*
 * Wraps the OptionsPickerView builder: one call builds a picker with confirm and cancel texts,
 * loads a single list of strings and shows it.
 */
package org.mj.zippo.utils;

import android.app.Activity;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.List;

/**
 * Shows a one-column option picker.
 */
public final class PickUtils {

    private PickUtils() {
    }

    /**
     * Shows items in a picker; the listener gets the chosen row as options1.
     */
    public static void showPickView(Activity activity, List<String> items, OptionsPickerView.OnOptionsSelectListener listener) {
        OptionsPickerView pickerView = new OptionsPickerView.Builder(activity, listener)
                .setSubmitText("确定")
                .setCancelText("取消")
                .build();
        // Only one list is set, so only options1 carries a meaningful index.
        pickerView.setPicker(items);
        pickerView.show();
    }
}
