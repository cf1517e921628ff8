/*
 * Shows an about screen whose body is HTML text fetched from the server and rendered in a WebView.
 * onCreate sets the title, binds the views and configures the WebView. It then requests aboutm on
 * an IO thread and handles the result on the main thread. The subscription is tied to the activity
 * lifecycle through bindToLifecycle. Of the clickable items, only checkUpdate has any effect, and
 * it shows a toast.
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.bishang.ImageUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.AboutBean;
import com.velriria.bishang.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class AboutMeActivity extends MultiStatusActivity {


    @BindView(R.id.applogoIv)
    CircleImageView applogoIv;
    @BindView(R.id.appNameTv)
    TextView appNameTv;
    @BindView(R.id.versionTv)
    TextView versionTv;
    @BindView(R.id.appHelp)
    SuperTextView appHelp;
    @BindView(R.id.checkUpdate)
    SuperTextView checkUpdate;
    /**
     * Looked up by hand rather than bound, so it is only usable after the findViewById call in
     * onCreate.
     */
    WebView wv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar,"关于我们");
        ButterKnife.bind(this);
        wv = findViewById(R.id.wv);

        // These settings let the server HTML run scripts, zoom, and fit the screen width.
        // SINGLE_COLUMN reflows the content, and overview mode starts zoomed out to the page
        // width.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setLoadWithOverviewMode(true);

        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .aboutm()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<AboutBean>() {


                    @Override
                    public void onSuccess(AboutBean value) {
                        // relative image paths are made absolute against the picture host
                        if (value.getAnout().contains("<img src=\"/")){
                            // Every occurrence is rewritten. For example, <img src="/a.png">
                            // becomes <img src="basePicUrl/a.png">. Only tags written with exactly
                            // this spacing and double quotes match.
                            String html = value.getAnout().replace("<img src=\"/",
                                    "<img src=\"" + RetrofitManager.basePicUrl+"/");

                            // The base URL is null, so relative image paths would not resolve
                            // without the rewrite above.
                            wv.loadDataWithBaseURL(null, ImageUtils.getHtmlData(html), "text/html", "utf-8", null);
                        }else{
                            wv.loadDataWithBaseURL(null, ImageUtils.getHtmlData(value.getAnout()), "text/html", "utf-8", null);
                        }

                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_about_me;
    }

    /**
     * Starts the screen with an empty bundle, because onCreate reads no extras.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, AboutMeActivity.class);
    }

    @OnClick({R.id.applogoIv, R.id.appNameTv, R.id.versionTv, R.id.checkUpdate, R.id.appHelp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.appNameTv:
                break;
            case R.id.applogoIv:
                break;
            case R.id.checkUpdate:
                // No version check is made, so this toast is always shown.
                ToastUtils.showShort("当前已是最新版本");
                break;
        }
    }
}
