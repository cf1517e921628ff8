/*
 * Shows the current user's profile header (avatar, name, two counts) and one of two lists, all
 * filled from a single POST to Config.my_follow. The field type picks which list the adapter
 * binds: 0 binds fensi and 1 binds guanzhu. The two buttons set type and call getData. getData
 * rebuilds the adapter through setRecycle and then refetches. Row buttons post to Config.follow or
 * Config.cancel_follow, and on success they start an auto refresh, which runs getData again. The
 * adapters read fensi and guanzhu by position, and each successful response clears and refills
 * both lists.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.velriria.bishang.bean.GuanzhuBean;
import com.velriria.bishang.gson.factory.GsonFactory;
import com.velriria.bishang.ui.GuanzhuRewardListActivity;
import com.velriria.bishang.url.Config;
import com.velriria.bishang.url.OKhttptils;
import com.allen.library.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mj.zippo.Environment;
import org.mj.zippo.http.RetrofitManager;

public class GuanzhuActivity extends MultiStatusActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Entries of Fans_list from the last successful response, shown when type is 0. Only the
     * contents are replaced, never the list object, so an adapter built earlier still points at
     * live data.
     */
    private List<GuanzhuBean.ResultBean.FansListBean> fensi = new ArrayList<>();
    /**
     * Entries of My_fans_list from the last successful response, shown when type is 1.
     */
    private List<GuanzhuBean.ResultBean.MyFansListBean> guanzhu = new ArrayList<>();

    private RadioButton mYizhifu;
    private RadioButton mYipeisong;
    private RadioGroup mGroup;
    private RecyclerView mRecycler;
    private CommonRecyclerAdapter recyclerAdapter;
    private SmartRefreshLayout mRefresh;
    private CircleImageView image;
    private TextView name, fen, guan;
    /**
     * Which list is shown: 0 for fensi, 1 for guanzhu. onClick writes it and setRecycle reads it.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "我的关注");
        // The views must be bound before getData, because setRecycle uses mRecycler right away and
        // the response callback writes to the header views.
        initView();
        getData();
        setRefresh();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_guanzhu;
    }

    public static void open() {
        Bundle bundle = new Bundle();
        // No extras are needed; the screen loads data for whichever user Environment reports.
        ActivityUtils.startActivity(bundle, GuanzhuActivity.class);
    }

    private void getData() {
        // The adapter is rebuilt for the current type before the request goes out. After a tab
        // switch, the list already on screen is redrawn from the old contents of the chosen list
        // until the response arrives.
        setRecycle();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", Environment.getUserID());
        OKhttptils.post1(GuanzhuActivity.this, Config.my_follow, map, new OKhttptils.HttpCallBack() {

            @Override
            public void success(String response) {
                Log.d("币赏", "success: " + response);
                Gson gson = GsonFactory.create();
                GuanzhuBean bean = gson.fromJson(response, GuanzhuBean.class);
                // Both lists are emptied on every success so that repeated refreshes replace rows
                // instead of adding duplicates. The fail callback does nothing, so on failure the
                // previous rows stay.
                fensi.clear();
                guanzhu.clear();
                // A headpic that is non-empty is appended to basePicUrl, so "a.png" loads
                // basePicUrl + "a.png". A null or empty headpic loads R.mipmap.logo instead.
                if (bean.getResult().getUser_info().getHeadpic() != null && !bean.getResult().getUser_info().getHeadpic().isEmpty()) {
                    Glide.with(GuanzhuActivity.this.getApplicationContext()).load(RetrofitManager.basePicUrl + bean.getResult().getUser_info().getHeadpic()).into(image);
                } else {
                    Glide.with(GuanzhuActivity.this.getApplicationContext()).load(R.mipmap.logo).into(image);
                }
                name.setText(bean.getResult().getUser_info().getUsername());
                // Appending "" turns each count into text before it is set. guan shows getMy_fans
                // and fen shows getFans_count.
                guan.setText(bean.getResult().getUser_info().getMy_fans()+"");
                fen.setText(bean.getResult().getUser_info().getFans_count()+"");
                // A null list is skipped; otherwise each entry is copied across in order.
                if (bean.getResult().getFans_list() != null && !bean.getResult().getFans_list().toString().equals("")) {
                    for (int i = 0; i < bean.getResult().getFans_list().size(); i++) {
                        fensi.add(bean.getResult().getFans_list().get(i));
                    }
                }
                if (bean.getResult().getMy_fans_list() != null && !bean.getResult().getMy_fans_list().toString().equals("")) {
                    for (int i = 0; i < bean.getResult().getMy_fans_list().size(); i++) {
                        guanzhu.add(bean.getResult().getMy_fans_list().get(i));
                    }
                }

                // One notify covers both lists, but only the list bound to the current adapter is
                // drawn.
                recyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String response) {
            }
        });

    }

    /**
     * Each call builds a new adapter over fensi or guanzhu, chosen by type, and sets it together
     * with a fresh LinearLayoutManager. Both branches inflate R.layout.item_guanzhu.
     */
    private void setRecycle() {
        if (type == 0) {
            // Rows take their data from fensi.get(position), not from item. The button's look and
            // action depend on getIs_follow.
            recyclerAdapter = new CommonRecyclerAdapter(this, fensi, R.layout.item_guanzhu) {
                private ImageView mImage;
                private TextView mName;
                private TextView mGuanzhu;
                private LinearLayout mBack;

                @Override
                public void convert(ViewHolder holder, Object item, int position) {
                    mBack = holder.getView(R.id.mBack);
                    mImage = holder.getView(R.id.mImage);
                    mName = holder.getView(R.id.mName);
                    mGuanzhu = holder.getView(R.id.mGuanzhu);
                    if (fensi.get(position).getHeadpic() != null && !fensi.get(position).getHeadpic().isEmpty()) {
                        Glide.with(GuanzhuActivity.this.getApplicationContext()).load(RetrofitManager.basePicUrl + fensi.get(position).getHeadpic()).into(mImage);
                    } else {
                        Glide.with(GuanzhuActivity.this.getApplicationContext()).load(R.mipmap.logo).into(mImage);
                    }
                    mName.setText(fensi.get(position).getUsername() + "");

                    // When is_follow is 0, the button reads "+ 关注" with bt_background_lan and blue
                    // text, and a tap posts user_id and fans_user_id to Config.follow. Any other
                    // value gives a grey "互相关注" button, and a tap posts follow_id to
                    // Config.cancel_follow.
                    if (fensi.get(position).getIs_follow() == 0) {
                        mGuanzhu.setBackgroundResource(R.drawable.bt_background_lan);
                        mGuanzhu.setTextColor(Color.BLUE);
                        mGuanzhu.setText("+ 关注");
                        mGuanzhu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Map<String, String> data = new HashMap<>();
                                data.put("user_id", Environment.getUserID());
                                data.put("fans_user_id", fensi.get(position).getUser_id() + "");
                                OKhttptils.post(GuanzhuActivity.this, Config.follow, data, new OKhttptils.HttpCallBack() {

                                    @Override
                                    public void success(String response) {
                                        Log.d("###", "success登录: " + response);
                                        // autoRefresh goes through onRefresh to getData, so the
                                        // counts and both lists are reloaded after the change.
                                        // Failures are ignored.
                                        mRefresh.autoRefresh();
                                    }

                                    @Override
                                    public void fail(String response) {
                                    }
                                });
                            }
                        });
                    } else {
                        // Resource 0 clears the background, so a recycled row that last showed the
                        // blue follow style loses it.
                        mGuanzhu.setBackgroundResource(0);
                        mGuanzhu.setTextColor(Color.GRAY);
                        mGuanzhu.setText("互相关注");
                        mGuanzhu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<String, String> data = new HashMap<>();
                                data.put("user_id", Environment.getUserID());
                                data.put("follow_id", fensi.get(position).getUser_id() + "");
                                OKhttptils.post(GuanzhuActivity.this, Config.cancel_follow, data, new OKhttptils.HttpCallBack() {

                                    @Override
                                    public void success(String response) {
                                        Log.d("###", "success登录: " + response);
                                        mRefresh.autoRefresh();
                                    }

                                    @Override
                                    public void fail(String response) {
                                    }
                                });
                            }
                        });
                    }
                }
            };
        } else {
            // Each row opens GuanzhuRewardListActivity with 2 and the user's id when mBack is
            // tapped. The button always reads "取消关注" and posts to Config.cancel_follow.
            recyclerAdapter = new CommonRecyclerAdapter(this, guanzhu, R.layout.item_guanzhu) {
                private ImageView mImage;
                private TextView mName;
                private TextView mGuanzhu;
                private LinearLayout mBack;

                @Override
                public void convert(ViewHolder holder, Object item, int position) {
                    mBack = holder.getView(R.id.mBack);
                    mImage = holder.getView(R.id.mImage);
                    mName = holder.getView(R.id.mName);
                    mGuanzhu = holder.getView(R.id.mGuanzhu);
                    // The listeners are reassigned on every bind, so a recycled row never keeps
                    // the click target of the item it showed before.
                    mBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GuanzhuRewardListActivity.open(2,guanzhu.get(position).getUser_id()+"");
                        }
                    });
                    if (guanzhu.get(position).getHeadpic() != null && !guanzhu.get(position).getHeadpic().isEmpty()) {
                        Glide.with(GuanzhuActivity.this.getApplicationContext()).load(RetrofitManager.basePicUrl + guanzhu.get(position).getHeadpic()).into(mImage);
                    } else {
                        Glide.with(GuanzhuActivity.this.getApplicationContext()).load(R.mipmap.logo).into(mImage);
                    }
                    mName.setText(guanzhu.get(position).getUsername() + "");
                    mGuanzhu.setBackgroundResource(R.drawable.bt_background_hui);
                    mGuanzhu.setTextColor(Color.GRAY);
                    mGuanzhu.setText("取消关注");
                    mGuanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Map<String, String> data = new HashMap<>();
                            data.put("user_id", Environment.getUserID());
                            data.put("follow_id", guanzhu.get(position).getUser_id() + "");
                            OKhttptils.post(GuanzhuActivity.this, Config.cancel_follow, data, new OKhttptils.HttpCallBack() {

                                @Override
                                public void success(String response) {
                                    Log.d("###", "success登录: " + response);
                                    mRefresh.autoRefresh();
                                }

                                @Override
                                public void fail(String response) {
                                }
                            });
                        }
                    });
                }
            };
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(recyclerAdapter);
    }

    /**
     * Pull-down refresh reruns getData. Load-more is turned off because one response already holds
     * both full lists.
     */
    private void setRefresh() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator is closed on a fixed 500 ms delay rather than when the request
                // ends. This way a failed request, whose callback is empty, still ends the refresh
                // animation.
                mRefresh.finishRefresh(500);
                getData();
            }
        });
        mRefresh.setEnableLoadmore(false);
    }

    /**
     * Switching between lists goes through onClick on the two radio buttons, not through this
     * group callback.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }

    private void initView() {
        mYizhifu = findViewById(R.id.mYizhifu);
        mYipeisong = findViewById(R.id.mYipeisong);
        mGroup = findViewById(R.id.mGroup);
        // The activity is registered both as the group's checked-change listener and as the click
        // listener of each button.
        mGroup.setOnCheckedChangeListener(this);
        mRecycler = findViewById(R.id.mRecycler);
        mRefresh = findViewById(R.id.mRefresh);
        mYizhifu.setOnClickListener(this);
        mYipeisong.setOnClickListener(this);
        image = findViewById(R.id.image);
        name = findViewById(R.id.name);
        fen = findViewById(R.id.fen);
        guan = findViewById(R.id.guan);
    }

    @Override
    public void onClick(View view) {
        // mYipeisong selects the guanzhu list (type 1) and mYizhifu selects the fensi list (type
        // 0). Each of them refetches through getData.
        switch (view.getId()) {
            case R.id.mYipeisong:
                type = 1;
                getData();
                break;
            case R.id.mYizhifu:
                type = 0;
                getData();
                break;
        }
    }
}
