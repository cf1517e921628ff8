/*
 * Shows the activity_success_tips layout as a plain confirmation screen and sets the title bar
 * text to "提交成功" (submitted successfully) after the base onCreate has run.
 */
package com.velriria.bishang.ui.task;

import android.os.Bundle;

import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;

public class SuccessTipsActivity extends MultiStatusActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "提交成功");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_success_tips;
    }
}
