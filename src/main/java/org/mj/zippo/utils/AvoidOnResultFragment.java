/*
 * Forwards every result to the callback AvoidOnResult last set, whatever the request code. The
 * callback stays set after use and receives later results too, and with no callback set, results
 * are dropped.
 */
package org.mj.zippo.utils;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Headless fragment of AvoidOnResult: every activity result it receives goes to the current
 * callback.
 */
public class AvoidOnResultFragment extends Fragment {

    private AvoidOnResult.Callback callback;

    public void setCallback(AvoidOnResult.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }
}
