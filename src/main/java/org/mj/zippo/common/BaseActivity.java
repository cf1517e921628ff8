/*
 * Gives every screen a loading dialog made in onCreate, a standard title bar set-up and a colour
 * helper. The RxAppCompatActivity parent ties Rx subscriptions to the screen's lifecycle.
 */
package org.mj.zippo.common;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import me.leefeng.promptlibrary.PromptDialog;

import org.mj.zippo.utils.PromptDialogUtils;

/**
 * Root of the app's screens: the loading dialog, the title bar set-up and, through
 * RxAppCompatActivity, bindToLifecycle() for the requests a screen makes.
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    protected PromptDialog prompDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created only after super.onCreate, so a subclass must call super.onCreate
        // before touching prompDialog; until then it is null.
        prompDialog = PromptDialogUtils.getPrompDialog(this);
    }

    /**
     * Shows the title in the middle of the bar; its left button goes back.
     */
    protected void initTitleBarView(CommonTitleBar titlebar, String title) {
        titlebar.getCenterTextView().setText(title);
        titlebar.getLeftImageButton().setOnClickListener(v -> finish());
    }

    /**
     * ContextCompat resolves the colour resource against this activity's theme on every API level.
     */
    protected int getColorCompat(int colorResId) {
        return ContextCompat.getColor(this, colorResId);
    }
}
