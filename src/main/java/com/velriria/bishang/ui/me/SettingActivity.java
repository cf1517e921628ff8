/*
 * The settings screen. onViewClicked dispatches each tap by view id: one branch checks for an
 * update, one opens an about page, one opens a QQ chat and the last two open the password and
 * phone screens. The update check parses the installed versionName as a float and compares it with
 * the server's value. The about branch rewrites root-relative image paths in the returned HTML
 * before showing it in a web view. The QQ branch uses the number cached in Environment, or fetches
 * and caches it first. The logout button clears stored preferences and returns to LoginActivity.
 */
package com.velriria.bishang.ui.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.velriria.bishang.Logger;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.AboutBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.net.UpdateBean;
import com.velriria.bishang.ui.ChangePasswordActivity;
import com.velriria.bishang.ui.login.LoginActivity;
import com.velriria.bishang.url.Config;
import com.velriria.bishang.url.OKhttptils;
import com.velriria.bishang.url.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.WebViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.QQUtils;

public class SettingActivity extends MultiStatusActivity {
    @BindView(R.id.aboutMe)
    SuperTextView aboutMe;
    @BindView(R.id.onlinAnser)
    SuperTextView onlinAnser;
    @BindView(R.id.loginoutBtn)
    SuperButton loginoutBtn;
    @BindView(R.id.changePassword)
    SuperTextView changePassword;
    @BindView(R.id.changePhoneNum)
    SuperTextView changePhoneNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views; they stay null until this call.
        ButterKnife.bind(this);
        initTitleBarView(titlebar,"设置");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_setting;
    }
/**
 * Starts the screen with an empty bundle, because SettingActivity reads no extras.
 */
public static void open(){
    Bundle bundle = new Bundle();
    ActivityUtils.startActivity(bundle,SettingActivity.class);
}

    /**
     *  跳转qq
     */
    private void qq(String qq) {
        // When a QQ client is installed, the number goes into an mqqwpa chat URI as the uin
        // parameter and is opened with ACTION_VIEW; otherwise only a toast is shown.
        boolean QQAvaliable = QQUtils.isQQClientAvailable(this);
        if (QQAvaliable) {
            String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
        } else {
            ToastUtil.show(getApplicationContext(), "未安装QQ客户端");
        }
    }
    @OnClick({R.id.checkUpdate, R.id.aboutMe,R.id.onlinAnser,R.id.changePassword,R.id.changePhoneNum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkUpdate:
                //检测更新
                prompDialog.showLoading("");
                // The request runs on an io thread, and its result comes back on the main thread,
                // because the callback shows dialogs and toasts.
                RetrofitManager.getInstance().create(AdminNetManager.class).is_upgrades()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<CommonResonseBean<UpdateBean>>(prompDialog) {
                            @Override
                            public void onSuccess(CommonResonseBean<UpdateBean> value) {
                                // Only response code 201 leads to the version comparison; every
                                // other code shows the up-to-date toast.
                                if (value.getCode() == 201){
                                     float sys_anzuoupgrade = value.getData().sys_anzuoupgrade;
                                    // Both sides are compared as floats: an installed "1.5"
                                    // against a server value of 1.6 gives 1.5 < 1.6 and shows the
                                    // dialog, while an equal or higher installed value shows the
                                    // toast.
                                    float installedVersion = getVersionname();
                                    if (installedVersion < sys_anzuoupgrade){
                                        new AlertDialog.Builder(SettingActivity.this)
                                                .setTitle("是否更新到最新版本")
                                                .setMessage("1:优化了界面\n2:修复了bug")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // sys_anurl is opened with ACTION_VIEW, so the
                                                        // system picks an app that handles the link, usually
                                                        // a browser.
                                                        Intent intent = new Intent();
                                                        intent.setData(Uri.parse(value.getData().sys_anurl));//Url 就是你要打开的网址
                                                        intent.setAction(Intent.ACTION_VIEW);
                                                        SettingActivity.this.startActivity(intent); //启动浏览器

                                                        dialog.dismiss();
                                                    }
                                                })
                                                .setNegativeButton("取消",null)
                                                .show();
                                    }else {
                                        ToastUtils.showShort("当前已是最新版本");
                                    }
                                }else {
                                    ToastUtils.showShort("当前已是最新版本");
                                }
                            }
                        });

                break;
            case R.id.aboutMe:
                    // bindToLifecycle ties the subscription to this activity's lifecycle, so the
                    // result is not delivered after the screen is gone.
                    RetrofitManager.getInstance().create(AdminNetManager.class).aboutm()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .compose(bindToLifecycle())
                            .subscribe(new CommonObserver2<AboutBean>(){
                                @Override
                                public void onSuccess(AboutBean value) {
                                    String url = value.getAnout();
                                    // Only the exact prefix `<img src="/` is rewritten, and
                                    // String.replace changes every occurrence: `<img
                                    // src="/up/a.png">` becomes `<img src="` + basePicUrl +
                                    // `/up/a.png">`. Absolute image URLs are left as they are.
                                    if (value.getAnout().contains("<img src=\"/")){
                                        url= value.getAnout().replace("<img src=\"/",
                                                "<img src=\""+RetrofitManager.basePicUrl+"/");
                                    }
                                    WebViewActivity.open("关于我们",url);
                                }
                            });


                break;
            case R.id.onlinAnser:
                    // A non-null, non-empty cached QQ number skips the network request entirely.
                    if (Environment.getQQ()!=null&&!Environment.getQQ().isEmpty()){
                        qq(Environment.getQQ());
                    }else {
                        // The request is posted with an empty parameter map.
                        Map<String, String> data = new HashMap<>();
                        OKhttptils.post(this, Config.QQPhone, data, new OKhttptils.HttpCallBack() {
                            @Override
                            public void success(String response) {

                                Log.d("###", "success登录: " + response);

                                try {
                                    JSONObject myJsonObject = new JSONObject(response);
                                    // The code is compared as the string "200"; org.json's
                                    // getString also returns a numeric code as text, so 200 sent
                                    // as a number matches too.
                                    if (myJsonObject.getString("code").equals("200")) {
                                        String dataJson = myJsonObject.getString("data");
                                        JSONObject result = new JSONObject(dataJson);
                                        String sys_qq = result.getString("sys_qq");
                                        String service_phone = result.getString("service_phone");// 电话


                                        // Caching the QQ number and phone in Environment means the
                                        // next tap goes straight to qq() without a request.
                                        Environment.putQQ(sys_qq);
                                        Environment.putPhone(service_phone);
                                        qq(sys_qq);

                                    } else {
                                        // On a non-200 code the chat is attempted with whatever
                                        // Environment currently holds, and then the server's msg
                                        // is shown.
                                        qq(Environment.getQQ());
                                        String msg = myJsonObject.getString("msg");
                                        ToastUtil.show(getApplicationContext(), msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A malformed response falls back the same way as a non-200
                                    // code, minus the toast.
                                    qq(Environment.getQQ());
                                }
                            }

                            @Override
                            public void fail(String response) {
                                // On transport failure the fallback to the cached number runs, and
                                // the failure text is toasted.
                                qq(Environment.getQQ());
                                ToastUtil.show(getApplicationContext(), response);
                            }
                        });



                    }


                break;
            case R.id.changePassword:
                ChangePasswordActivity.open();

                break;
            case R.id.changePhoneNum:
                ChangePhoneActivity.open();
                break;
        }
    }





    /**
     * Reads this app's versionName through PackageManager and parses it as a float, so "2.3"
     * yields 2.3f for the comparison in the update check.
     */
    private float getVersionname(){
            PackageManager pm = Utils.getApp().getPackageManager();
            PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(Utils.getApp().getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return Float.parseFloat(pi.versionName);

    }

    /**
     * Returns the integer versionCode of this app, read the same way as getVersionname.
     */
    private int getVersionCode(){
        PackageManager pm = Utils.getApp().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(Utils.getApp().getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pi.versionCode;

    }




    /**
     * Logout asks for confirmation first. On confirm, the default SPUtils store is cleared before
     * navigating, and finishToActivity with false closes the activities above LoginActivity but
     * keeps it. A LoginActivity is then started, and Logger debug is turned off.
     */
    @OnClick(R.id.loginoutBtn)
    public void onViewClicked() {
        new AlertDialog.Builder(SettingActivity.this)
                .setMessage("确定退出")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPUtils.getInstance().clear();
                        ActivityUtils.finishToActivity(LoginActivity.class, false);
                        ActivityUtils.startActivity(LoginActivity.class);
                        Logger.setDeb(false);


                    }
                })
                .setNegativeButton("取消",null)
                .show();
    }
}
