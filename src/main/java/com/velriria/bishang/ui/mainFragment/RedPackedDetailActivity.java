/*
 * Shows the detail screen for one packet. open() puts the packetId, who and islingqu extras in a
 * bundle, and onCreate reads them back. onCreate then builds an empty list in initView and calls
 * loadData. loadData fetches the packet detail for the current user. On success it fills the
 * shared dataList with the packet log rows and fills the header views from the task packet. That
 * task packet stays in a field so the button can open its task later. initView must run before
 * loadData, because the success callback writes to dataList and adapter.
 */
package com.velriria.bishang.ui.mainFragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.github.florent37.arclayout.ArcLayout;
import com.gyf.barlibrary.ImmersionBar;
import org.mj.zippo.common.BaseActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.RedDetailBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class RedPackedDetailActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.arcLayout)
    ArcLayout arcLayout;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.countTitle)
    TextView countTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.headerIv)
    ImageView headerIv;
    @BindView(R.id.sb)
    SuperButton sb;
    private CommonAdapter<RedDetailBean.PacketLogBean> adapter;
    /**
     * Backing list shared with the adapter; loadData replaces its contents in place, so the
     * adapter always sees the same list instance.
     */
    private ArrayList dataList;
    private String packetId;
    private String who;
    CircleImageView touxiang;
    /**
     * Stays null until the first successful load, which is why onViewClicked checks it before use.
     */
    private RedDetailBean.TaskPacketBean task_packet;
    boolean islingqu ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packed_detail);
        ButterKnife.bind(this);
        ImmersionBar.with(this)

                .statusBarColor(R.color.redpackColor)
                .keyboardEnable(true)
                .init();


        initTitleBarView(titlebar, "红包详情");
        // These three keys must match the ones open() writes into the bundle.
        packetId = getIntent().getExtras().getString("packetId");
        who = getIntent().getExtras().getString("who");
        islingqu = getIntent().getExtras().getBoolean("islingqu");

        // Looked up by hand because it has no @BindView entry.
        touxiang = findViewById(R.id.touxiang);
        initView();
        // The task button is hidden when who is "zj" or when islingqu is true, so in those cases
        // onViewClicked cannot be reached from the screen.
        if (who.equals("zj") || islingqu) {
            sb.setVisibility(View.GONE);
        }

        loadData();
    }

    private void loadData() {

        // The request runs on the IO scheduler and results arrive on the main thread, so onSuccess
        // may touch views; a response that is not successful changes nothing on screen.
        RetrofitManager.getInstance().create(AdminNetManager.class).packetdetail(Environment.getUserID(), packetId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CommonObserver2<CommonResonseBean<RedDetailBean>>() {
            @Override
            public void onSuccess(CommonResonseBean<RedDetailBean> value) {
                if (value.isScuccess()) {
                    List<RedDetailBean.PacketLogBean> packet_log = value.getData().getPacket_log();
                    // Clearing before adding makes a repeated load replace the log instead of
                    // appending to it.
                    dataList.clear();
                    dataList.addAll(packet_log);
                    adapter.notifyDataSetChanged();

                    task_packet = value.getData().getTask_packet();
                    // A null or empty headpic falls back to the app logo; otherwise the relative
                    // path is appended to basePicUrl.
                    if (task_packet.getHeadpic() == null || task_packet.getHeadpic().isEmpty()) {
                        Glide.with(RedPackedDetailActivity.this).load(R.mipmap.logo).into(headerIv);
                    } else {
                        Glide.with(RedPackedDetailActivity.this).load(RetrofitManager.basePicUrl + task_packet.getHeadpic()).into(headerIv);
                    }
                    userName.setText(task_packet.getUsername().toString());
                    content.setText(task_packet.getTask_title());
                    moneyTv.setText(task_packet.getPack_money() + "");
                    // packet_surplus is the count still open, so with pack_num 10 and packet_surplus
                    // 3 this shows "共10个红包,已领取7个".
                    countTitle.setText(String.format("共%s个红包,已领取%s个", task_packet.getPack_num(), task_packet.getPack_num() - task_packet.getPacket_surplus()));

                    // For "zj" the money text set above is overwritten with the packet_money
                    // total, so a packet_money of 50 shows 共50元.
                    if (who.equals("zj")) {
                        moneyTv.setText("共" +(task_packet.getPacket_money()) + "元");
                    }
                }
            }
        });
    }

    private void initView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(RedPackedDetailActivity.this));

        dataList = new ArrayList();
        // Each log row shows an avatar with the same logo fallback as the header, then the
        // username, up_time, and pack_money followed by 元.
        adapter = new CommonAdapter<RedDetailBean.PacketLogBean>(this, R.layout.stvstv, dataList) {
            @Override
            protected void convert(ViewHolder holder, RedDetailBean.PacketLogBean o, int position) {
                SuperTextView view = holder.getView(R.id.stv);
                ImageView leftIconIV = view.getLeftIconIV();
                if (o.getHeadpic() == null || o.getHeadpic().isEmpty()) {
                    Glide.with(RedPackedDetailActivity.this).load(R.mipmap.logo).into(leftIconIV);
                } else {
                    Glide.with(RedPackedDetailActivity.this).load(RetrofitManager.basePicUrl + o.getHeadpic()).into(leftIconIV);
                }

                view.setLeftTopString(o.getUsername() + "");
                view.setLeftBottomString(o.getUp_time());
                view.setRightString(o.getPack_money() + "元");
            }
        };
        recyclerView.setAdapter(adapter);
    }


    /**
     * Starts this activity with the three extras that onCreate reads; packet_id is stored under
     * the key packetId.
     */
    public static void open(String packet_id, String who, boolean islingqu) {
        Bundle bundle = new Bundle();
        bundle.putString("packetId", packet_id);
        bundle.putString("who", who);
        bundle.putBoolean("islingqu",islingqu);
        ActivityUtils.startActivity(bundle, RedPackedDetailActivity.class);
    }

    @OnClick(R.id.sb)
    public void onViewClicked() {
        // Clicks before the first successful load do nothing; after that, the task id is turned
        // into a string and opened in SHOWTASK mode.
        if (task_packet != null) {
            TaskDetailActivity.open(task_packet.getPack_task_id()+"", TaskDetailActivity.SHOWTASK,"");
        }
    }

}
