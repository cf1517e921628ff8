/*
 * Creates an account. The resend button requests a code for the phone number, and the submit
 * button sends the phone, the newpassword field and the password to register with an empty fourth
 * argument. A separate agreement button loads text from Config.reg_agree and shows it in
 * WebViewActivity. Both gdl and a successful registration close the screen.
 */
package com.velriria.bishang.ui.login;

import android.os.Bundle;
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
import com.velriria.bishang.Logger;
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
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.TimeCount;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.gdl)
    TextView gdl;
    @BindView(R.id.iphone)
    EditText iphone;
    @BindView(R.id.rightTopTv)
    SuperButton rightTopTv;
    @BindView(R.id.newpassword)
    EditText newpassword;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.registerSb)
    SuperButton registerSb;
    @BindView(R.id.cardView)
    LinearLayout cardView;
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;
    /**
     * xieyi and zcxy are looked up by hand in initView rather than bound by ButterKnife.
     */
    private LinearLayout xieyi;
    private SuperButton zcxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Logger.setDeb(false);
        // initView only needs setContentView above it. gdl is used after ButterKnife.bind because
        // it is a bound field and is null before that call.
        initView();
        ButterKnife.bind(this);

        // gdl gets a plain listener here, since no @OnClick in this class covers it.
        gdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });


    }


    @OnClick(R.id.registerSb)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.registerSb:

                // These are the same ordered checks as in ForgetActivity: phone, newpassword, then
                // password. The first empty field shows a toast and stops the click.
                if (iphone.getText().toString().isEmpty()) {
                    ToastUtil.show(getApplicationContext(), "请输入手机号");
                    return;
                }

                if (newpassword.getText().toString().isEmpty()) {
                    ToastUtil.show(getApplicationContext(), "请输入验证码");
                    return;
                }

                if (password.getText().toString().isEmpty()) {
                    ToastUtil.show(getApplicationContext(), "请输入密码");
                    return;
                }


                // The fourth register argument is always an empty string. The observer is built
                // without prompDialog, so unlike sendCode this request shows no loading dialog.
                RetrofitManager.getInstance().create(AdminNetManager.class).register(iphone.getText().toString(),
                        newpassword.getText().toString(),
                        password.getText().toString(),
                        ""
                ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<CommonResonseBean>() {
                            @Override
                            public void onSuccess(CommonResonseBean value) {
                                // Only code 200 acts here: it shows a toast and finishes,
                                // returning the user to whichever screen opened this one.
                                if (value.getCode() == 200) {
                                    ToastUtils.showShort("注册成功,请登录");
                                    RegisterActivity.this.finish();
                                }
                            }
                        });

                break;


        }
    }


    /**
     * Differs from ForgetActivity.sendCode only in passing 1 as the second argument. On code 200
     * the resend button is handed to TimeCount with 60000 and 1000.
     */
    private void sendCode() {
        if (iphone.getText().toString().isEmpty()) {
            ToastUtil.show(getApplicationContext(), "请输入手机号");
            return;
        }
        prompDialog.showLoading("请等待");
        RetrofitManager.getInstance().create(AdminNetManager.class).getCode(iphone.getText().toString(),
                1).compose(this.<CommonResonseBean<Integer>>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<Integer>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<Integer> value) {
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("验证码发送成功");
                            new TimeCount(60 * 1000, 1000, rightTopTv, "重新发送", "重新发送").start();
                        }
                    }
                });
    }


    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, RegisterActivity.class);
    }

    /**
     * This no-argument overload is bound to rightTopTv, while the other onViewClicked handles only
     * registerSb.
     */
    @OnClick(R.id.rightTopTv)
    public void onViewClicked() {
        sendCode();

    }

    private void initView() {
        // 协议
        xieyi = findViewById(R.id.xieyi);
        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // zcxy routes to onClick below, the only view this activity registers itself as listener
        // for.
        zcxy = findViewById(R.id.zcxy);
        zcxy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zcxy:
                Map<String, String> data = new HashMap();
                // Uses post1 rather than post. The reply must hold "result", whose text parses as
                // JSON with a "content" string.
                OKhttptils.post1(RegisterActivity.this, Config.reg_agree, data, new OKhttptils.HttpCallBack() {
                    @Override
                    public void success(String response) {
                        Log.d("###", "success登录: " + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String resultJson = object.getString("result");

                            JSONObject result = new JSONObject(resultJson);
                            String info = result.getString("content");
                            Bundle b = new Bundle();
                            // The agreement content is passed to WebViewActivity under the key
                            // "type". A parse failure is only printed, and nothing opens.
                            b.putString("type",info);
                            ActivityUtils.startActivity(b,WebViewActivity.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(String response) {

                    }
                });
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onResume() {
        // As on the other login screens, the logger flag is switched off again each time this
        // screen resumes.
        Logger.setDeb(false);
        super.onResume();
    }

}
