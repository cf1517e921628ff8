package org.mj.zippo.common;

import android.os.Bundle;

import com.classic.common.MultipleStatusView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.mj.zippo.R;

/**
 * Base activity that sets a shared layout containing a status view and title bar. Each subclass
 * supplies its own layout id, which is inflated inside the status view.
 */
public abstract class MultiStatusActivity extends BaseActivity {
    public MultipleStatusView multipleStatusView;
    protected CommonTitleBar titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_status);
        multipleStatusView = findViewById(R.id.multiple_status_view);
        titlebar = findViewById(R.id.titlebar);
        // Attaching the inflated subclass layout to multipleStatusView makes its views findable as
        // soon as this call returns.
        getLayoutInflater().inflate(getContentView(),multipleStatusView,true);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public abstract int getContentView() ;
}
