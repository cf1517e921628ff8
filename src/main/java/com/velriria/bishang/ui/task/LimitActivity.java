/*
 * Shows the three conditions a user must meet before publishing a task: inviting, real-name
 * authentication and WeChat binding. On every resume it fetches the user's bind state and
 * recolours each row, with a "go do it" label when the condition is open and "已完成" when it is met.
 * Tapping a row starts the matching action only while that condition is still open. Creating the
 * screen also registers the WeChat API used for the binding request and stops FloatingService.
 */
package com.velriria.bishang.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velriria.bishang.FloatingService;
import com.velriria.bishang.Logger;
import com.velriria.bishang.MainActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.AccountBindStateBean;
import com.velriria.bishang.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class LimitActivity extends MultiStatusActivity {

    @BindView(R.id.inviteStv)
    SuperTextView inviteStv;
    @BindView(R.id.shimingStv)
    SuperTextView shimingStv;
    @BindView(R.id.wx)
    SuperTextView wx;

    /**
     * Bind state from the last successful load. It is null until the first response arrives, and
     * each click handler checks for null and falls through to the toast branch.
     */
    private AccountBindStateBean data;


    /**
     * WeChat API handle created in onCreate and used only by the WeChat row click to send the
     * authorization request.
     */
    IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Logger.setDeb(false);
        // The handle is created and registered with the same app id before any request is sent, so
        // msgApi.sendReq in the click handler goes out under that registered id.
        msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        initTitleBarView(titlebar, "发布条件");


        // Stopping FloatingService here means the service is not running while this screen is
        // open.
        Intent intent = new Intent(getApplicationContext(), FloatingService.class);
        stopService(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_limit;
    }

    /**
     * Needs no arguments, since everything shown is fetched from the server in loadData.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, LimitActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume, not only in onCreate, refreshes the rows after the user
        // returns from the authentication or binding flow.
        loadData();
    }

    private void loadData() {

        // The user id is read from SPUtils under "userid", and the result is delivered on the main
        // thread because it updates views. The observer receives prompDialog.
        RetrofitManager.getInstance().create(AdminNetManager.class).loadBindState(SPUtils.getInstance().getString("userid")).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver2<CommonResonseBean<AccountBindStateBean>>(prompDialog) {
            @Override
            public void onSuccess(CommonResonseBean<AccountBindStateBean> value) {
                if (value.getCode() == 200) {
                    data = value.getData();

                    // Each flag works the same way: 0 means the condition is open, giving black
                    // text and an action label, and any other value means it is met, giving
                    // primary-colour text and "已完成". For example, check_wx = 1 shows the WeChat
                    // row blue with "已完成".
                    int authentication = data.getCheck_real();
                    int inviting = data.getCheck_inviter();
                    int check_wx = data.getCheck_wx();
                    // 邀请
                    if (inviting == 0) {
                        setColorBlack(inviteStv);
                        inviteStv.setRightString("去邀请");
                    } else {
                        setColorBlue(inviteStv);
                        inviteStv.setRightString("已完成");
                    }

                    if (authentication == 0) {
                        setColorBlack(shimingStv);
                        shimingStv.setRightString("去认证");
                    } else {
                        setColorBlue(shimingStv);
                        shimingStv.setRightString("已完成");
                    }

                    if (check_wx == 0) {
                        setColorBlack(wx);
                        wx.setRightString("去绑定");
                    } else {
                        setColorBlue(wx);
                        wx.setRightString("已完成");
                    }


                } else {
                    // On a non-200 code only the server message is shown, and the rows and the
                    // data field keep their previous values.
                    ToastUtils.showShort(value.getMsg());
                }
            }
        });

    }

    /**
     * Builds a one-key share with a fixed title, title link, promotional text and the app logo
     * decoded from resources, then opens the share UI over this activity.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("小伙伴喊你一起赚钱了!");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText(" 币赏-全网最大手机赚钱平台-每天日入过百~1元提现，秒到账！靠谱！");

        oks.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));

        // 启动分享GUI
        oks.show(this);
    }


    @OnClick({R.id.inviteStv, R.id.shimingStv, R.id.wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inviteStv:
                // When inviting is still open, this screen closes and the first MainActivity found
                // in the activity stack is switched to page index 2. If none is in the stack, the
                // screen just closes.
                if (data != null && data.getCheck_inviter() == 0) {
                    finish();
                    List<Activity> activityList = ActivityUtils.getActivityList();
                    for (int i = 0; i < activityList.size(); i++) {
                        Activity activity = activityList.get(i);
                        if (activity instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) activity;
                            mainActivity.setCurrent(2);
                            break;
                        }
                    }

                } else {
                    ToastUtils.showShort("你已完成认证");
                }

                break;
            case R.id.shimingStv:
				// The authentication screen opens only while check_real is 0. When the user
				// returns, onResume reloads the state.
				if (data != null && data.getCheck_real() == 0) {
                    AuthoUserActivity.open();
                } else {
                    ToastUtils.showShort("你已完成认证");
                }
                break;

            case R.id.wx:

                // With WeChat binding still open, a SendAuth request with scope snsapi_userinfo is
                // sent through the registered msgApi, but only if the WeChat package is present.
                // Otherwise a toast asks the user to install it.
                if (data != null && data.getCheck_wx() == 0) {
                    if (!isWXAppInstalledAndSupported()) {
                        Toast.makeText(LimitActivity.this, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                    } else {
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        msgApi.sendReq(req);
                    }
                } else {
                    ToastUtils.showShort("你已完成认证");
                }
                break;
        }
    }

    /**
     * Scans every installed package for the name "com.tencent.mm", ignoring case, and returns true
     * on the first match. It returns false if the list is null or holds no match. It checks only
     * that the package is installed.
     */
    private boolean isWXAppInstalledAndSupported() {
        List<PackageInfo> pinfo = getApplicationContext().getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Marks a row as met by colouring both its left and right text with colorPrimary, then calls
     * useShape.
     */
    public void setColorBlue(SuperTextView superTextView) {
        int color = getResources().getColor(R.color.colorPrimary);
        superTextView.setLeftTextColor(color);
        superTextView.setRightTextColor(color);
        superTextView.useShape();
    }

    /**
     * Same as setColorBlue but with textColorPrimary, used for rows whose condition is still open.
     */
    public void setColorBlack(SuperTextView superTextView) {
        int color = getResources().getColor(R.color.textColorPrimary);
        superTextView.setLeftTextColor(color);
        superTextView.setRightTextColor(color);
        superTextView.useShape();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
