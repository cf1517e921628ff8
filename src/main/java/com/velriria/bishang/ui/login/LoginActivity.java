/*
 * Signs a user in by phone and password, and offers a contact button that opens a QQ chat. A
 * successful login saves the user id in Environment and registers an IM account named after that
 * id through JMessageClient. It then opens MainActivity and closes this screen. The contact flow
 * fetches a QQ number and a service phone, caches both in Environment, and falls back to the
 * cached QQ number when the fetch or its parsing fails.
 */
package com.velriria.bishang.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.bishang.FloatingService;
import com.velriria.bishang.Logger;
import com.velriria.bishang.MainActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.UserBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.url.Config;
import com.velriria.bishang.url.OKhttptils;
import com.velriria.bishang.url.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.common.BaseApplication;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class LoginActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.iphone)
    EditText iphone;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.fogetTv)
    TextView fogetTv;
    @BindView(R.id.loginSb)
    SuperButton loginSb;
    @BindView(R.id.registerSb)
    SuperButton registerSb;
    @BindView(R.id.cardView)
    LinearLayout cardView;
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;
    private SuperButton lianxi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Logger.setDeb(false);
        // initView uses findViewById, so it only needs setContentView above it. The @BindView
        // fields stay null until ButterKnife.bind runs a few lines below.
        initView();
        // Stopping FloatingService here keeps that service from running while the login screen is
        // shown.
        Intent intent = new Intent(LoginActivity.this, FloatingService.class);
        stopService(intent);
        ButterKnife.bind(this);
        // When BaseApplication.isDebug() is false, both inputs are cleared, so any pre-filled text
        // remains only in debug mode.
        if (!BaseApplication.isDebug()){
            iphone.setText("");
            password.setText("");
        }
    }

    @OnClick({R.id.loginSb, R.id.registerSb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginSb:
                login();

                break;
            case R.id.registerSb:
                RegisterActivity.open();

                break;
        }
    }

    /**
     * No field is checked before the request: empty phone or password values are sent as typed,
     * and the server's reply decides the outcome.
     */
    private void login() {
        prompDialog.showLoading("请等待");
        RetrofitManager.getInstance().create(AdminNetManager.class).login(iphone.getText().toString(),
                password.getText().toString()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<UserBean>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<UserBean> value) {
                        // For example, a user_id of 42 is stored as "42", and the IM account name
                        // becomes "user42".
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("登录成功");
                            UserBean data = value.getData();
                            int useid = data.getUser_id();
                            Environment.putUserID(""+useid);


                            // Registration runs asynchronously and its result is only logged.
                            // Codes 0 and 898001 both count as success, and any other code is
                            // logged with its message. MainActivity opens without waiting for this
                            // callback.
                            JMessageClient.register("user"+useid, "IM_PASSWORD_PLACEHOLDER", new BasicCallback() {
                                @Override
                                public void gotResult(int responseCode, String responseMessage) {
                                    if (responseCode == 0 || responseCode == 898001) {
                                        Log.e("@@@@@", "极光IM注册成功");
                                    } else {
                                        Log.e("@@@@@", "极光IM注册失败" + responseCode + responseMessage);
                                    }
                                }
                            });

                            MainActivity.open();
                            LoginActivity.this.finish();
                        } else {
                            ToastUtils.showShort(value.getMsg());

                        }

                    }
                });
    }

    /**
     * This no-argument overload of onViewClicked is bound only to fogetTv.
     */
    @OnClick(R.id.fogetTv)
    public void onViewClicked() {
        ForgetActivity.open();
    }

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, LoginActivity.class);
    }

    private void initView() {
        lianxi = findViewById(R.id.lianxi);
        lianxi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lianxi:
                Map<String, String> data = new HashMap();
                // Posts an empty parameter map to Config.QQPhone. The reply must hold "data",
                // whose text parses as JSON with sys_qq and service_phone; getString returns a
                // nested object as its JSON text, so either form works.
                OKhttptils.post(LoginActivity.this, Config.QQPhone, data, new OKhttptils.HttpCallBack() {
                    @Override
                    public void success(String response) {
                        Log.d("###", "success登录: " + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String dataJson = object.getString("data");


                            JSONObject result = new JSONObject(dataJson);
                            String sys_qq = result.getString("sys_qq");
                            String service_phone = result.getString("service_phone");
                            // Both values are cached before the chat opens, so a later failed
                            // fetch can reuse this QQ number.
                            Environment.putQQ(sys_qq);
                            Environment.putPhone(service_phone);
                            qq(sys_qq);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing key or a malformed body ends up here, and so does a failed
                            // request in fail. Both cases open the chat with the last cached
                            // number.
                            qq(Environment.getQQ());
                        }
                    }

                    @Override
                    public void fail(String response) {
                        qq(Environment.getQQ());
                    }
                });
                break;
                default:
                    break;
        }
    }

    /**
     * When a QQ package is installed, opens a chat through the mqqwpa scheme: for example, number
     * 12345 ends the URL with uin=12345. Otherwise it only shows a toast.
     */
    private void qq(String qq) {
        if (isQQClientAvailable(LoginActivity.this)){
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;//uin是发送过去的qq号码
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            ToastUtil.show(getApplicationContext(),"未安装QQ客户端");
        }
    }

    /**
     * Scans the installed package names and returns true on the first case-insensitive match with
     * either QQ package name. A null list or no match gives false, and each name checked is
     * logged.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                LogUtils.e("pn = " + pn);
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    protected void onResume() {
        Logger.setDeb(false);
        super.onResume();
    }
}
