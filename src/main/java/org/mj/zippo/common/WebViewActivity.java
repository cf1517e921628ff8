/*
 * Started through open, which packs title and html into the intent extras. onCreate reads them
 * back to set the title bar and to load the HTML into the mHtml WebView.
 */
package org.mj.zippo.common;

import android.os.Bundle;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;

import org.mj.zippo.R;

/**
 * Shows an HTML text under a title.
 */
public class WebViewActivity extends MultiStatusActivity {
    public static void open(String title, String html) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("html", html);
        ActivityUtils.startActivity(bundle, WebViewActivity.class);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_wb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        initTitleBarView(titlebar, bundle.getString("title"));
        WebView webView = findViewById(R.id.mHtml);
        // With a null base URL, relative paths in html do not resolve against the server, so
        // callers pass absolute image addresses.
        webView.loadDataWithBaseURL(null, bundle.getString("html"), "text/html", "utf-8", null);
    }
}
