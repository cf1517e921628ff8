/*
 * Shows one welfare post, chosen by the welfareid that open places in the intent extras. onCreate
 * binds the views and attaches a comment list and a reward list to empty backing lists. onResume
 * calls loadData each time the activity returns to the front. loadData fills the header fields,
 * rebuilds the image grid and refills both lists in place. The loaded post is kept in data for the
 * comment button, and the reward button opens ShangDialog with the same welfareid.
 */
package com.velriria.bishang.ui.mainFragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.CommentBean;
import com.velriria.bishang.bean.FriendCircleBean;
import com.velriria.bishang.constants.Constants;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.dialog.ShangDialog;
import com.velriria.bishang.ui.me.EvaluteActivity;
import com.velriria.bishang.ui.task.ImageAdapter;
import com.velriria.bishang.ui.task.RewardAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.itemdivider.DividerGridItemDecoration;
import org.mj.zippo.oberver.CommonObserver2;

public class FuliDetailActivity extends MultiStatusActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.userHeader)
    CircleImageView userHeader;
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.readCountTv)
    TextView readCountTv;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.imageContainer)
    RecyclerView imageContainer;
    @BindView(R.id.writeEvaTv)
    TextView writeEvaTv;
    @BindView(R.id.shang)
    ImageView shang;
    private CommonAdapter<CommentBean> commonAdapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place followed by
     * notifyDataSetChanged, never replaced.
     */
    private ArrayList<CommentBean> dataList;
    private String welfareid;
    /**
     * Null until the first successful load. Each later load replaces it.
     */
    private FriendCircleBean data;
    @BindView(R.id.zanshangcount)
    TextView zanshangcount;
    @BindView(R.id.zanshangRecyclerView)
    RecyclerView zanshangRecyclerView;
    /**
     * Same in-place pattern as dataList, used by rewardAdapter.
     */
    private ArrayList<FriendCircleBean.RewardBean> rewardAdapterArrayList;
    private RewardAdapter rewardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Reads the id that open() puts in the bundle. Starting this activity without extras would
        // fail here.
        welfareid = getIntent().getExtras().getString("welfareid");
        initTitleBarView(titlebar, "福利详情");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turning off nested scrolling leaves scrolling to an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<CommentBean>(this, R.layout.fuli_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, CommentBean o, int position) {
                holder.setText(R.id.userNameTv, o.getUsername());
                holder.setText(R.id.evaluteContentTv, o.getContent());
                // addtime is in seconds. For example, 1000 becomes 1,000,000 ms. The L keeps the
                // multiplication in long, since int arithmetic would overflow above about
                // 2,147,483 seconds.
                holder.setText(R.id.timeTv, TimeUtils.millis2String(o.getAddtime() * 1000L));
                // Avatar paths are relative to RetrofitManager.baseUrl. R.mipmap.demo_one is shown
                // when loading fails.
                Glide.with(mContext)
                        .load(RetrofitManager.baseUrl + o.getHeadpic())
                        .error(R.mipmap.demo_one)
                        .into((ImageView) holder.getView(R.id.userHeader));
            }
        };
        recyclerView.setAdapter(commonAdapter);


        zanshangRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rewardAdapterArrayList = new ArrayList<>();
        zanshangRecyclerView.setNestedScrollingEnabled(false);
        rewardAdapter = new RewardAdapter(this, rewardAdapterArrayList);
        zanshangRecyclerView.setAdapter(rewardAdapter);


    }

    private void loadData() {


        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .fulidetail(welfareid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<FriendCircleBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<FriendCircleBean> value) {
                        // Any other code shows a toast with the server message and leaves the
                        // screen as it was.
                        if (value.getCode() == 200) {
                            data = value.getData();
                            titleTv.setText(data.getTitle());
                            Glide.with(FuliDetailActivity.this).load(RetrofitManager.baseUrl + data.getHeadpic()).into(userHeader);
                            userNameTv.setText(data.getUsername());
                            timeTv.setText(TimeUtils.millis2String(data.getAddtime() * 1000L));
                            readCountTv.setText("阅读" + data.getRed());
                            content.setText(data.getContent());


                            // The reward amount fills the %s slot exactly as the getter returns
                            // it.
                            zanshangcount.setText(String.format("此福利以为发布者带来%s元赞赏", data.getReward_money()));

                            // The post's image array is wrapped as a fixed-size list for
                            // ImageAdapter.
                            List<String> images = Arrays.asList(data.getImageArray());
                            // The column count comes from Constants.CIRCLE_IMAGE_SIZE. Each load
                            // sets a new layout manager and adapter.
                            imageContainer.setLayoutManager(new GridLayoutManager(FuliDetailActivity.this, Constants.CIRCLE_IMAGE_SIZE));
                            Drawable drawable = getResources().getDrawable(R.drawable.border);
                            // loadData runs on every onResume. Without this check each return to
                            // the screen would stack another divider and draw the borders again.
                            if (imageContainer.getItemDecorationCount() == 0) {
                                imageContainer.addItemDecoration(new DividerGridItemDecoration(drawable));
                            }

                            imageContainer.setAdapter(new ImageAdapter(FuliDetailActivity.this, images));

                            List<FriendCircleBean.RewardBean> welfare_reward = data.getWelfare_reward();
                            // When the field is absent, the reward list keeps whatever the
                            // previous load showed.
                            if (welfare_reward != null) {
                                rewardAdapterArrayList.clear();
                                rewardAdapterArrayList.addAll(welfare_reward);
                                rewardAdapter.notifyDataSetChanged();
                            }

                            List<CommentBean> welfare_comment = data.getWelfare_comment();
                            // Comments are replaced on every load, so a reload after writing a
                            // comment shows the full list once and does not add duplicates.
                            dataList.clear();
                            dataList.addAll(welfare_comment);
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort("加载失败" + value.getMsg());
                        }
                    }
                });

    }


    @Override
    public int getContentView() {
        return R.layout.activity_fuli_detail;
    }

    /**
     * Static entry point: it puts the id in a bundle under the key that onCreate reads back.
     */
    public static void open(String welfareid) {
        Bundle bundle = new Bundle();
        bundle.putString("welfareid", welfareid);
        ActivityUtils.startActivity(bundle, FuliDetailActivity.class);
    }

    @OnClick({R.id.writeEvaTv, R.id.shang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.writeEvaTv:
                // Hands the last loaded post to the comment screen. When the user comes back,
                // onResume reloads and the new comment appears.
                EvaluteActivity.open(data);
                break;
            case R.id.shang:
                // The dialog receives only the post id, not the loaded data.
                ShangDialog shangDialog = new ShangDialog(this);
                shangDialog.setWelfareid(welfareid);
                shangDialog.show();
                break;
        }
    }
}
