/*
 * Shows the user's reward summary as a three-column grid of six status tiles, with an optional
 * HTML block above it. loadData() rebuilds the tiles from AdminNetManager.my_reward_state on every
 * onResume. loadData(boolean), the base class's hook, posts to Config.my_reward_state through
 * OKhttptils and loads reward_content into the WebView. The shared container myll is hidden in
 * onCreate and onPause, shown in onResume, and then shown or hidden by that HTML reply.
 * initRecyclerView creates dataList and the adapter, which the other methods then use.
 */
package com.velriria.bishang.ui.mainFragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.bishang.R;
import org.mj.zippo.common.RecyclerViewActivity;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.net.Reward;
import com.velriria.bishang.ui.RewardListActivity;
import com.velriria.bishang.url.Config;
import com.velriria.bishang.url.OKhttptils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.itemdivider.DividerGridItemDecoration;
import org.mj.zippo.oberver.CommonObserver2;

public class MyReward2Activity extends RecyclerViewActivity{

    /**
     * Filled only by loadData(), with six tiles per successful reply; a tile click opens
     * RewardListActivity with the tile at that position.
     */
    private ArrayList<Rward2Bean> dataList;
    private GridAdatper adapter;
    private TextView xs;
    public WebView wb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar,"我的悬赏");
        // R.id.webViews is looked up after super.onCreate, which is expected to have set the
        // layout containing it.
        wb = findViewById(R.id.webViews);
        // myll starts hidden; onResume shows it and the HTML reply decides afterwards.
        myll.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // Returns whatever initRecyclerView has created, or null if it has not run yet.
        return adapter;
    }

    //加载网络数据
    @Override
    public void loadData(final boolean isRefresh) {
        // isRefresh is not used; each call sends the same single user_id field, taken from
        // Environment.getUserID.
        Map<String, String> data = new HashMap<String, String>();
        data.put("user_id", "" + Environment.getUserID());
        OKhttptils.post(this, Config.my_reward_state, data, new OKhttptils.HttpCallBack() {
            @Override
            public void success(String response) {
                Log.d("###", "success登录: " + response);
                try {
                    JSONObject responseJson = new JSONObject(response);
                    // The "data" member is read as a string and parsed a second time as an object.
                    // This local shadows the request map of the same name.
                    String data = responseJson.getString("data");
                    JSONObject dataJson = new JSONObject(data);
                    String reward_content = dataJson.getString("reward_content");
                    // An empty reward_content hides the whole myll container; any text is shown as
                    // HTML.
                    if (reward_content == null || reward_content.isEmpty()){
                        myll.setVisibility(View.GONE);
                    }else {
                        myll.setVisibility(View.VISIBLE);
                        // A null base URL means relative links in the HTML are not resolved
                        // against any site.
                        wb.loadDataWithBaseURL(null,reward_content,"text/html","utf-8", null);
                    }
                } catch (JSONException e) {
                    // A missing "data" or "reward_content" key, or a non-JSON reply, ends up here,
                    // and myll keeps its current visibility. The fail callback below does nothing
                    // either.
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String response) {

            }
        });
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // Three columns with six tiles give two full rows.
        RecyclerView.LayoutManager mLayoutManager=new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(mLayoutManager);
        // Pull-to-refresh and load-more are both switched off, which is why onRefresh and
        // onLoadmore can stay empty.
        refreshLayout.setEnableRefresh(false);
        Drawable drawable = getResources().getDrawable(R.drawable.border2);
        RecyclerView.ItemDecoration itemDecoration = new DividerGridItemDecoration(drawable);
        recyclerView.addItemDecoration(itemDecoration);
        // 15dp is converted to pixels for the top, left and right margins. The casts require the
        // RecyclerView's parent to be a LinearLayout, otherwise they throw ClassCastException.
        int dp2px = SizeUtils.dp2px(15);
        ((LinearLayout.LayoutParams) recyclerView.getLayoutParams()).topMargin =dp2px;
        ((LinearLayout.LayoutParams) recyclerView.getLayoutParams()).leftMargin =dp2px;
        ((LinearLayout.LayoutParams) recyclerView.getLayoutParams()).rightMargin =dp2px;
        refreshLayout.setEnableLoadmore(false);
        dataList = new ArrayList<>();
        adapter = new GridAdatper(this, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // "0" is stored under "xiugai" in SPUtils before RewardListActivity opens.
                SPUtils.getInstance().put("xiugai","0");
                RewardListActivity.open(dataList.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
     }

    public void loadData() {
        // Clearing first leaves the grid empty while the request runs, and stops repeated resumes
        // from stacking extra tiles.
        dataList.clear();
        adapter.notifyDataSetChanged();
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .my_reward_state(Environment.getUserID()+"")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<Reward>>(multipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<Reward> value) {

                        Reward data = value.getData();
                        // Rows are added in display order, but their last arguments run 1, 2, 4,
                        // 5, 3, 0, so the fourth tile carries 5 and the last carries 0; the value
                        // is not the position.
                        dataList.add(new Rward2Bean(R.mipmap.reward001, "待审核", "等待人工审核", data.getReward_unaudited(), 1));
                        dataList.add(new Rward2Bean(R.mipmap.reward002, "展示中", "正在展示的悬赏", data.getReward_intheair(), 2));
                        dataList.add(new Rward2Bean(R.mipmap.reward003, "已暂停", "暂停、到期、做满", data.getReward_suspend(), 4));
                        dataList.add(new Rward2Bean(R.mipmap.reward004, "审核失败", "悬赏被审核失败", data.getReward_weipass(), 5));
                        dataList.add(new Rward2Bean(R.mipmap.reward005, "已完成", "已完成", data.getReward_completed(), 3));
                        dataList.add(new Rward2Bean(R.mipmap.reward006, "全部", "全部", data.getReward_whole(), 0));
                        // onSuccess does not check the reply code before building the tiles.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen refetches the counts, so changes made in RewardListActivity
        // show up when coming back.
        loadData();
        // Shown here before any HTML reply arrives; a later reply with empty content hides it
        // again.
        myll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hidden on pause, so myll is shown only while the activity is in the foreground.
        myll.setVisibility(View.GONE);
    }

    public static void open(){
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, MyReward2Activity.class);
    }

}
