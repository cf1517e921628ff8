/*
 * Shows the membership center: the user's avatar, name, level and expiry above a list of
 * membership levels. Each time the screen resumes, it rebuilds the list and adapter, then fetches
 * the user profile and the level list. A successful profile reply is cached in Environment and
 * bound to the header, and the level list fills the new adapter. The expiry line is set from the
 * cached user before either reply arrives, and bindView does not touch it, so it shows the value
 * that was cached at resume time.
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.UserBean;
import com.velriria.bishang.bean.VIPType;
import com.velriria.bishang.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class VIPCenterActivity extends MultiStatusActivity {
    private UserBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @BindView fields and the click routing declared at the bottom of the class;
        // these must be set before onResume uses them.
        ButterKnife.bind(this);

        initTitleBarView(titlebar, "会员中心");


    }


    @Override
    protected void onResume() {

        // initView creates the new dataList and vipAdapter fields, and the initData reply fills
        // them when it arrives.
        initView();
        loadData();
        initData();
        UserBean user = Environment.getUser();
        String vip_expire = user.getVip_expire();
        // A null expiry throws here, and an empty one clears the line.
        if (!vip_expire.isEmpty()) {
            limitTimeTv.setText("到期时间：" + vip_expire);
        } else {
            limitTimeTv.setText(vip_expire+ "");
        }
        super.onResume();
    }

    @Override
    protected void onRestart() {
        // Android calls onResume after onRestart, so when the user returns to this screen both
        // methods run these three calls.
        initView();
        loadData();
        initData();
        super.onRestart();
    }

    public void loadData() {
        RetrofitManager
                .getInstance()
                .create(AdminNetManager.class)
                .userCenter(SPUtils.getInstance().getString("userid"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean<UserBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<UserBean> value) {
                        // Only code 200 updates the header and the cached user that VIPAdapter
                        // reads when it next binds rows.
                        if (value.getCode() == 200) {
                            data = value.getData();
                            Environment.putUser(value.getData());
                            bindView();
                        }
                    }
                });
    }

    public void initData() {
        RetrofitManager.getInstance().create(AdminNetManager.class).vipTypes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<List<VIPType>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<VIPType>> value) {
                        if (value.isScuccess()) {
                            // The whole list is replaced; a reply that fails isScuccess leaves the
                            // current rows.
                            dataList.clear();
                            List<VIPType> data = value.getData();
                            dataList.addAll(data);
                            vipAdapter.notifyDataSetChanged();
                        }
                    }

                });
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A new raw list is shared with a new adapter on every resume, so selections made before
        // the screen paused are not kept.
        dataList = new ArrayList();


        vipAdapter = new VIPAdapter(this, dataList);
        recyclerView.setAdapter(vipAdapter);

        UserBean user = Environment.getUser();
        String vip_expire = user.getVip_expire();
        if (!vip_expire.isEmpty()) {
            limitTimeTv.setText("到期时间：" + vip_expire);
        } else {
            limitTimeTv.setText(vip_expire+ "");
        }

    }

    private void bindView() {
        // A missing or empty avatar path falls back to the app logo; otherwise the picture base
        // URL is prefixed.
        if (data.getHeadpic() != null && !data.getHeadpic().isEmpty()) {
            Glide.with(this).load(RetrofitManager.basePicUrl + data.getHeadpic()).into(headePic);
        } else Glide.with(this).load(R.mipmap.logo).into(headePic);
        userName.setText(data.getUsername());

        userType.setText(data.getUser_vipString());

    }

    @Override
    public int getContentView() {
        return R.layout.activity_vipcenter;
    }

    /**
     * These fields are package-visible so VIPCenterActivity_ViewBinding can assign them.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userType)
    TextView userType;
    private VIPAdapter vipAdapter;
    private ArrayList dataList;
    @BindView(R.id.headePic)
    CircleImageView headePic;
    @BindView(R.id.limitTimeTv)
    TextView limitTimeTv;

    /**
     * Passes the user as a Parcelable under "data".
     */
    public static void open(UserBean data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        ActivityUtils.startActivity(bundle, VIPCenterActivity.class);
    }

    @OnClick({R.id.userName, R.id.userType})
    public void onViewClicked(View view) {
        // Clicks on both bound views arrive here, and neither case takes any action.
        switch (view.getId()) {
            case R.id.userName:
                break;
            case R.id.userType:

                break;
        }
    }
}
