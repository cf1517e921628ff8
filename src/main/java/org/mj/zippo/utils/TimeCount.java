/*
 * Drives a send-code button from a CountDownTimer. Every tick disables the button and shows the
 * whole seconds left before tickText, and onFinish enables it again with finishText.
 */
package org.mj.zippo.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the send-code button: disabled with the seconds left, then enabled again.
 */
public class TimeCount extends CountDownTimer {
    private final TextView button;
    private final String tickText;
    private final String finishText;

    public TimeCount(long millisInFuture, long countDownInterval, TextView button, String tickText, String finishText) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.tickText = tickText;
        this.finishText = finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division drops the fraction, so 59500 ms left shows "59s " followed by tickText.
        button.setText(millisUntilFinished / 1000 + "s " + tickText);
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(finishText);
    }
}
