/*
 * Shows a block of HTML inside a WebView under a title bar. The HTML comes from the launching
 * intent's extras under the key "type". onCreate sets the title, configures the WebView in
 * initView and then loads the string directly as page content. Without extras the page stays
 * empty.
 */
package com.velriria.bishang.ui.login;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velriria.bishang.Logger;
import com.velriria.bishang.R;

import org.mj.zippo.common.MultiStatusActivity;

public class WebViewActivity extends MultiStatusActivity {
    private static final String TAG = "详情";
    private WebView mHtml;

    @Override
    public int getContentView() {
        return R.layout.activity_wb;
    }

    /**
     * Holds the HTML markup itself, not a URL.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.setDeb(false);
        initTitleBarView(titlebar, "注册协议");
        initView();
        //获取传递过来的数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
            // With a null base URL, relative links in the markup have no page address to resolve
            // against.
            mHtml.loadDataWithBaseURL(null, type, "text/html", "utf-8", null);

        }

    }


    /**
     * Must run before the load in onCreate, because mHtml is only assigned here.
     */
    private void initView() {
        mHtml = findViewById(R.id.mHtml);
        WebSettings webSetting = mHtml.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);

    }

    @Override
    protected void onResume() {
        Logger.setDeb(false);
        super.onResume();
    }
}
