/*
 * Shows a web page inside the multi-status shell. openURL puts the title and url in a bundle and
 * starts this activity from the top activity. onCreate reads them back, sets the title bar and
 * adds a WebView to the root layout. The content state is shown right away, with no loading state.
 */
package org.mj.zippo.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.bishang.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class BrowerActivity extends  MultiStatusActivity {

    @BindView(R.id.activity_platform_introduce)
    LinearLayout activityPlatformIntroduce;

    private CommonTitleBar titlebar;

    private LinearLayout root;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate because that call inflates getContentView into the
        // status view, and only then do the bound views exist.
        ButterKnife.bind(this);
        // This private titlebar hides the protected one in MultiStatusActivity, and both are
        // looked up by the same id.
        titlebar = this.findViewById(org.mj.zippo.R.id.titlebar);
        multipleStatusView.showContent();
        root=findViewById(org.mj.zippo.R.id.activity_platform_introduce);
        Bundle bundle = getIntent().getExtras();
        // When the activity starts without extras, it gets no title and no WebView.
        if (bundle != null) {
            String title = bundle.getString("titlebar");
            String url = bundle.getString("url");
            initTitleBarView(titlebar,title);
            initWebView(url);
        }
    }

    /**
     * The page fills the root layout.
     */
    private void initWebView(String url) {
        WebView webView = new WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }



    @Override
    public int getContentView() {
        return org.mj.zippo.R.layout.activity_platform_introduce;
    }


    public static void openURL(final String url, String title) {
         Bundle bundle = new Bundle();
         bundle.putString("titlebar",title);
         // The keys "titlebar" and "url" must match the ones onCreate reads.
         bundle.putString("url",url);
         ActivityUtils.startActivity(bundle, ActivityUtils.getTopActivity(),BrowerActivity.class);
    }

}
