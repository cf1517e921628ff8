/*
 * Shows a grid of categories and a block of rule HTML, both taken from one POST to
 * Config.type_list. onCreate reads the "type" extra, then initView finds the views, wires eight
 * layouts to onClick and sends the request, and setUpWebView adjusts the WebView that initView
 * found. When the response arrives, its type list refills the shared list, the type picks the grid
 * adapter, and the rule content, with image paths made absolute, is loaded into the WebView.
 */
package com.velriria.bishang.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.velriria.bishang.Logger;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.LvBean;
import com.velriria.bishang.bean.UserBean;
import com.velriria.bishang.gson.factory.GsonFactory;
import com.velriria.bishang.ui.mainFragment.IndexCategoryAdapter;
import com.velriria.bishang.url.Config;
import com.velriria.bishang.url.OKhttptils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mj.zippo.common.MultiStatusActivity;

public class AddFenleiActivity extends MultiStatusActivity implements View.OnClickListener {
    private RecyclerView categoryRecyclerView;
    private WebView wv;
    private LinearLayout xiazai;
    private LinearLayout zhuce;
    private LinearLayout renzheng;
    private LinearLayout dianshang;
    private LinearLayout guanzhu;
    private LinearLayout zhuanfa;
    private LinearLayout toupiao;
    private LinearLayout caiji;
    /**
     * Holds the categories from the latest response; this same list object is handed to the grid
     * adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<LvBean.ResultBean.TypeListBean> list = new ArrayList<>();
    /**
     * Either "fb" or "xg" gives the grid an adapter in that mode; any other value, null included,
     * leaves the grid without one.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "添加分类");

        // Needs an extras bundle, or this line throws. With no "type" key (open(UserBean) puts
        // none) type is null and the grid gets no adapter.
        type = getIntent().getExtras().getString("type");
        Logger.setDeb(false);
        // initView must come first: it assigns wv, and setUpWebView would throw on a null wv.
        initView();
        setUpWebView();

    }

    @Override
    public int getContentView() {
        return R.layout.activity_addfenlei;
    }

    public static void open(UserBean data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        ActivityUtils.startActivity(bundle, AddFenleiActivity.class);
    }

    private void initView() {
        categoryRecyclerView = findViewById(R.id.categoryRecyclerView);
        wv = findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);
        // 支持缩放
        wv.getSettings().setSupportZoom(true);
        // 支持自适应屏幕大小的缩放方式
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wv.getSettings().setLoadWithOverviewMode(true);

        xiazai = this.findViewById(R.id.xiazai);
        zhuce = this.findViewById(R.id.zhuce);
        renzheng = this.findViewById(R.id.renzheng);
        dianshang = this.findViewById(R.id.dianshang);
        guanzhu = this.findViewById(R.id.guanzhu);
        zhuanfa = this.findViewById(R.id.zhuanfa);
        toupiao = this.findViewById(R.id.toupiao);
        caiji = this.findViewById(R.id.caiji);

        xiazai.setOnClickListener(this);
        zhuce.setOnClickListener(this);
        renzheng.setOnClickListener(this);
        dianshang.setOnClickListener(this);
        guanzhu.setOnClickListener(this);
        zhuanfa.setOnClickListener(this);
        toupiao.setOnClickListener(this);
        caiji.setOnClickListener(this);

        // The request carries an empty parameter map; the response is parsed for both the category
        // list and the rule content.
        Map<String, String> data = new HashMap<>();
        OKhttptils.post(this, Config.type_list, data, new OKhttptils.HttpCallBack() {
            @Override
            public void success(String response) {
                Log.i("添加分类", response);
                Gson gson = GsonFactory.create();
                // Clearing first means a repeated response replaces the categories instead of
                // appending a second copy; a null type list leaves the list empty.
                list.clear();
                LvBean bean = gson.fromJson(response, LvBean.class);
                if (bean.getResult().getType_list() != null) {
                    for (int i = 0; i < bean.getResult().getType_list().size(); i++) {
                        list.add(bean.getResult().getType_list().get(i));
                    }
                }
                list.subList(0, list.size() <= 4 ? list.size() : 4);
                // Five columns, so for example seven categories fill one row of five and a second
                // row of two.
                categoryRecyclerView.setLayoutManager(new GridLayoutManager(AddFenleiActivity.this, 5));
                // equals is called on the literal, so a null type falls through both branches
                // without an exception.
                if ("fb".equals(type)) {
                    categoryRecyclerView.setAdapter(new IndexCategoryAdapter(AddFenleiActivity.this, list, "1", "fb", AddFenleiActivity.this));
                } else if ("xg".equals(type)) {
                    categoryRecyclerView.setAdapter(new IndexCategoryAdapter(AddFenleiActivity.this, list, "1", "xg", AddFenleiActivity.this));
                }
                // 将规则内容中的相对图片地址补全为服务器地址
                String guize = bean.getResult().getRule_content().replace("src=\"/", "src=\"" + Config.URL + "/");
                wv.loadDataWithBaseURL(null, guize, "text/html", "utf-8", null);
            }

            @Override
            public void fail(String response) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Runs after initView, so these settings join the zoom and layout settings made there, and the
     * rule HTML loaded later uses them all.
     */
    private void setUpWebView() {
        wv.setHorizontalFadingEdgeEnabled(false);
        wv.setVerticalFadingEdgeEnabled(false);
        wv.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);// 关闭缩放按钮
        // Cached resources are used whenever present, even if stale, and the network only when
        // nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
