/*
 * Collects a user's name, ID number, phone and SMS code and submits them for real-name
 * verification. Requesting a code is a two-step chain. The registered phone is first fetched with
 * OKhttptils and compared with the typed one. Only on a match does code() ask the server to send
 * an SMS and start a 60-second countdown on the same text view. The submit button goes straight to
 * autho(), which closes the screen on success.
 */
package com.velriria.bishang.ui.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.bishang.R;
import com.velriria.bishang.net.AdminNetManager;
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
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.TimeCount;

public class AuthoUserActivity extends MultiStatusActivity {

    @BindView(R.id.userName) EditText userName;
    @BindView(R.id.idenNum) EditText idenNum;
    @BindView(R.id.iphone) EditText iphone;
    @BindView(R.id.rightTopTv) TextView rightTopTv;
    @BindView(R.id.codeEt) EditText codeEt;
    @BindView(R.id.authSb) SuperButton authSb;
    @BindView(R.id.cardView) LinearLayout cardView;
    @BindView(R.id.activity_login) LinearLayout activityLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "实名认证");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_autho_user;
    }

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, AuthoUserActivity.class);
    }

    @OnClick({R.id.rightTopTv, R.id.authSb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rightTopTv:
                // An empty phone field stops here before any request; only emptiness is checked,
                // not format.
                if (TextUtils.isEmpty(iphone.getText().toString())) {
                    ToastUtils.showShort("请输入用户手机号");
                    return;
                }
                Map<String, String> data = new HashMap<>();
                // The lookup is keyed by the logged-in user's id, not by the typed number.
                data.put("user_id", Environment.getUserID());
                OKhttptils.post1(this, Config.old_phone, data, new OKhttptils.HttpCallBack() {
                    @Override
                    public void success(String data) {
                        Log.d("###", "success登录: "+data);
                        //此处尝试字符串解析比较数据
                        try {
                            // The response's result field is read as a string and parsed again as
                            // a JSON object. getString also returns an object's JSON text, so this
                            // works whether the server nests result as an object or as an encoded
                            // string.
                            JSONObject jsonObject = new JSONObject(data);
                            String result = jsonObject.getString("result");
                            JSONObject resultObject = new JSONObject(result);
                            String phone = resultObject.getString("phone");
                            // The comparison is exact, so surrounding spaces or a country prefix
                            // in either number count as a mismatch.
                            if (phone.equals(iphone.getText().toString())) {
                                code();
                            }else{
                                ToastUtil.show(getApplicationContext(),"手机号与注册手机号不一致");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(String data) {

                    }
                });
                break;
            case R.id.authSb:
                autho();
                break;
            default:
                break;
        }

    }

    private void code() {
        // The same dialog is handed to CommonObserver2 below.
        prompDialog.showLoading("请等待");
        RetrofitManager.getInstance().create(AdminNetManager.class).getCode(iphone.getText().toString(), 6)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<Integer>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<Integer> value) {
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("验证码发送成功");
                            // The countdown runs for 60 * 1000 = 60000 ms in 1000 ms steps on
                            // rightTopTv, the same view that triggers a code request.
                            new TimeCount(60 * 1000, 1000, rightTopTv, "重新发送", "重新发送").start();
                        }
                    }
                });

    }

    /**
     * Sends the fields as typed with no local checks, and concatenates the user id with "" to pass
     * it as a string. A non-200 code is ignored here, leaving the screen open.
     */
    private void autho() {
        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .authoName(userName.getText().toString(),
                        Environment.getUserID() + "",
                        iphone.getText().toString(),
                        codeEt.getText().toString(), idenNum.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean value) {
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("认证成功");
                            finish();
                        }
                    }
                });
    }

}
