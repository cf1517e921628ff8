/*
 * Ranking screen: posts an empty parameter map to the Config.ranking endpoint and fills a
 * RecyclerView with one row per returned entry. It also loads a header image into backimg and
 * keeps rule text that the title bar's right-hand action opens through WebViewActivity. onCreate
 * must call initView before getData and setRefresh, because both use the views it looks up.
 * Pull-to-refresh reruns getData, and load-more is turned off. The shared list field backs the
 * adapter and is replaced on each successful response.
 */
package com.velriria.bishang.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.adapter.CommonRecyclerAdapter;
import com.velriria.bishang.adapter.ViewHolder;
import com.velriria.bishang.bean.PaihangBean;
import com.velriria.bishang.gson.factory.GsonFactory;
import com.velriria.bishang.url.Config;
import com.velriria.bishang.url.OKhttptils;
import com.allen.library.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mj.zippo.common.WebViewActivity;
import org.mj.zippo.http.RetrofitManager;

public class PaihangActivity extends MultiStatusActivity implements View.OnClickListener {
    private RecyclerView mRecycler;
    private SmartRefreshLayout mRefresh;
    private List<PaihangBean.ResultBean.ListBean> list = new ArrayList<>();
    private CommonRecyclerAdapter recyclerAdapter;
    ImageView backimg;
    /**
     * pictures and rule stay null until a response carries non-empty values; the rule click passes
     * whatever rule holds at click time.
     */
    String pictures,rule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "排行榜");
        titlebar.getRightTextView().setText("活动规则");
        titlebar.getRightTextView().setTextColor(getColorCompat(R.color.black));
        titlebar.getRightTextView().setOnClickListener(v -> WebViewActivity.open("活动规则",rule));
        initView();
        getData();
        setRefresh();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_paihang;
    }

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, PaihangActivity.class);
    }

    private void getData() {
        // A new adapter over the same list is created and attached on every call, including every
        // refresh, before the request is sent.
        setRecycle();
        Map<String, String> map = new HashMap<>();
        OKhttptils.post1(this, Config.ranking, map, new OKhttptils.HttpCallBack() {
            @Override
            public void success(String response) {
                Log.d("币赏", "success: " + response);
                Gson gson = GsonFactory.create();
                PaihangBean bean = gson.fromJson(response, PaihangBean.class);
                // Clearing before refilling keeps a refresh from appending duplicates of the
                // previous ranking.
                list.clear();
                if(bean.getResult().getList() != null && !bean.getResult().getList().toString().equals("")){
                    for (int i = 0; i < bean.getResult().getList().size(); i++){
                        list.add(bean.getResult().getList().get(i));
                    }
                }
                // Runs even when the list came back empty, in which case the screen shows no rows.
                recyclerAdapter.notifyDataSetChanged();

                if(bean.getResult().getPictures() != null && !bean.getResult().getPictures().equals("")){
                    pictures = bean.getResult().getPictures() + "";
                    // The response holds a relative path; basePicUrl is prefixed to it to form the
                    // address Glide loads.
                    Glide.with(getApplicationContext()).load(RetrofitManager.basePicUrl + pictures).into(backimg);
                }
                if(bean.getResult().getContent() != null && !bean.getResult().getContent().equals("")){
                    rule = bean.getResult().getContent() + "";
                }

            }

            @Override
            public void fail(String response) {}
        });
    }

    private void setRecycle() {
        recyclerAdapter = new CommonRecyclerAdapter(this, list, R.layout.item_paihang) {
            private CircleImageView mImage;
            private TextView mName;
            private LinearLayout mBack;
            private TextView mNum;
            private TextView mMoney;
            private TextView mXuhao;

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                mImage = holder.getView(R.id.mImage);
                mName = holder.getView(R.id.mName);
                mBack = holder.getView(R.id.mBack);
                mNum = holder.getView(R.id.mNum);
                mMoney = holder.getView(R.id.mMoney);
                mXuhao = holder.getView(R.id.mXuhao);
                // Rows without a head picture show the bundled logo instead. Setting an image in
                // both branches also replaces whatever a recycled view showed before.
                if(list.get(position).getHeadpic() != null && !list.get(position).getHeadpic().isEmpty()){
                    Glide.with(getApplicationContext()).load(RetrofitManager.basePicUrl + list.get(position).getHeadpic()).into(mImage);
                }else {
                    Glide.with(getApplicationContext()).load(R.mipmap.logo).into(mImage);
                }

                mName.setText(""+ list.get(position).getUsername());
                // The displayed rank is one-based: position 0 shows "1".
                mXuhao.setText((position+1) + "");
                mMoney.setText("¥" + list.get(position).getMoney());
                mNum.setText(list.get(position).getInviter_count() + "");
                // Positions 0, 1 and 2 each get their own background with white text. Every other
                // row resets to the default background and black text, because a recycled
                // top-three view would otherwise keep its colours.
                if(position == 0){
                    mBack.setBackgroundResource(R.drawable.yinyingred);
                    mName.setTextColor(Color.WHITE);
                    mMoney.setTextColor(Color.WHITE);
                    mNum.setTextColor(Color.WHITE);
                }else if(position == 1){
                    mBack.setBackgroundResource(R.drawable.yinyinghuang);
                    mName.setTextColor(Color.WHITE);
                    mMoney.setTextColor(Color.WHITE);
                    mNum.setTextColor(Color.WHITE);
                }else if(position == 2){
                    mBack.setBackgroundResource(R.drawable.yinyingblue);
                    mName.setTextColor(Color.WHITE);
                    mMoney.setTextColor(Color.WHITE);
                    mNum.setTextColor(Color.WHITE);
                }else {
                    mBack.setBackgroundResource(R.drawable.yinying);
                    mName.setTextColor(Color.BLACK);
                    mMoney.setTextColor(Color.BLACK);
                    mNum.setTextColor(Color.BLACK);
                }

            }
        };
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(recyclerAdapter);
    }


    private void setRefresh() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(500) ends the refresh indicator after a 500 ms delay, whenever the
                // request itself completes.
                mRefresh.finishRefresh(500);
                getData();
            }
        });
        mRefresh.setEnableLoadmore(false);
    }

    private void initView() {
        backimg = findViewById(R.id.backimg);
        mRecycler = findViewById(R.id.mRecycler);
        mRefresh = findViewById(R.id.mRefresh);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }

    }
}
