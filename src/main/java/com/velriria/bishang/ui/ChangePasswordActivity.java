/*
 * Changes the user's password in two steps: the rightTopTv button sends a verification code, and
 * authSb submits that code with the new password. Before a code is sent, the stored phone for the
 * current user is fetched from Config.old_phone and must equal the typed phone. Both buttons are
 * wired twice, by listeners set in onCreate and by onViewClicked through the ButterKnife binding;
 * a view holds one click listener, so whichever is attached last handles taps. Code and password
 * responses are observed on the main thread before they touch views.
 */
package com.velriria.bishang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.net.N;
import com.velriria.bishang.url.Config;
import com.velriria.bishang.url.OKhttptils;
import com.velriria.bishang.url.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.TimeCount;

public class ChangePasswordActivity extends MultiStatusActivity {
    @BindView(R.id.newpassword)
    EditText newpassword;
    @BindView(R.id.confirmnewpassword)
    EditText confirmnewpassword;
    @BindView(R.id.iphone)
    EditText iphone;
    @BindView(R.id.rightTopTv)
    SuperButton rightTopTv;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.authSb)
    SuperButton authSb;
    @BindView(R.id.cardView)
    LinearLayout cardView;
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "修改密码");
        // The bound fields are looked up again here, so they are set before the listeners below
        // use them, whether or not the binding has already run.
        rightTopTv = findViewById(R.id.rightTopTv);
        iphone = findViewById(R.id.iphone);
        codeEt = findViewById(R.id.codeEt);
        newpassword = findViewById(R.id.newpassword);
        confirmnewpassword = findViewById(R.id.confirmnewpassword);
        authSb = findViewById(R.id.authSb);
        rightTopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank phone field returns silently, with no message and no request.
                String typedPhone = iphone.getText().toString().trim();
                if (TextUtils.isEmpty(typedPhone)) {
                    return;
                }
                Map<String, String> data = new HashMap<>();
                // Only the user id is sent; the typed phone is compared locally with the phone the
                // server returns.
                data.put("user_id", Environment.getUserID());
                // 先核对原手机号，一致后再发送验证码
                OKhttptils.post1(ChangePasswordActivity.this, Config.old_phone, data, new OKhttptils.HttpCallBack() {
                    @Override
                    public void success(String response) {
                        Log.d("###", "success登录: " + response);
                        String phone = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // result is read as a string and parsed again, which works whether the
                            // server sends it as a nested object or as JSON text, since getString
                            // turns an object into its JSON text.
                            String resultJson = jsonObject.getString("result");
                            JSONObject resultObject = new JSONObject(resultJson);
                            // A missing result or phone key, or a body that is not JSON, ends in
                            // the catch below: no code is sent and no message is shown.
                            phone = resultObject.getString("phone");
                            // Compares and sends the trimmed field text, as the empty check above
                            // uses it.
                            if (phone.equals(typedPhone)) {
                                N.net().getCode("" + typedPhone, 5).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new CommonObserver2<CommonResonseBean<Integer>>() {
                                            @Override
                                            public void onSuccess(CommonResonseBean<Integer> value) {
                                                // A failed send shows nothing and leaves rightTopTv
                                                // as it is; only success starts TimeCount on it,
                                                // with 60000, 1000 and the label "重新发送".
                                                if (value.isScuccess()) {
                                                    ToastUtils.showShort("验证码发送成功");
                                                    new TimeCount(60000, 1000, rightTopTv, "重新发送", "重新发送")
                                                            .start();
                                                }
                                            }
                                        });
                            } else {
                                // The comparison is exact, so any difference, even one digit,
                                // lands here and no code is requested.
                                ToastUtil.show(getApplicationContext(), "原手机号输入有误，请重新输入");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void fail(String response) {

                    }
                });

            }
        });
        // All four fields must be non-blank after trimming; the first blank one ends the click
        // silently, without a toast.
        authSb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typedPhone = iphone.getText().toString().trim();
                if (TextUtils.isEmpty(typedPhone)) {
                    return;
                }
                String code = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                String newPwd = newpassword.getText().toString().trim();
                if (TextUtils.isEmpty(newPwd)) {
                    return;
                }
                String confirmPwd = confirmnewpassword.getText().toString().trim();
                if (TextUtils.isEmpty(confirmPwd)) {
                    return;
                }

                AdminNetManager service = RetrofitManager.getInstance().create(AdminNetManager.class);
                // The phone is sent trimmed, the other texts untrimmed, and the server reports the
                // outcome.
                service.changePassword(Environment.getUserID(), typedPhone, codeEt.getText().toString(), newpassword.getText().toString(), confirmnewpassword.getText().toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver2<CommonResonseBean>() {
                            @Override
                            public void onSuccess(CommonResonseBean value) {
                                // The server message is shown on success and failure alike; the
                                // screen closes only on success, so a failed attempt keeps the
                                // typed values for another try.
                                ToastUtils.showShort(value.getMsg());
                                if (value.isScuccess()) {
                                    ChangePasswordActivity.this.finish();
                                }
                            }
                        });
            }
        });
    }


    @Override
    public int getContentView() {
        return R.layout.activity_change_password;
    }

    /**
     * Needs no extras; the bundle is empty.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, ChangePasswordActivity.class);
    }

    /**
     * Handler that the binding class attaches to both buttons. Unlike the onCreate listeners, it
     * checks no field for blank input, sends every text untrimmed, and requests a code without
     * first fetching the stored phone.
     */
    @OnClick({R.id.authSb, R.id.rightTopTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.authSb:
                AdminNetManager service = RetrofitManager.getInstance().create(AdminNetManager.class);
                service.changePassword(Environment.getUserID(), iphone.getText().toString(), codeEt.getText().toString(), newpassword.getText().toString(), confirmnewpassword.getText().toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver2<CommonResonseBean>() {
                            @Override
                            public void onSuccess(CommonResonseBean value) {
                                ToastUtils.showShort(value.getMsg());
                                if (value.isScuccess()) {
                                    ChangePasswordActivity.this.finish();
                                }
                            }
                        });
                break;
            case R.id.rightTopTv:
                // The raw field text, spaces included, is sent as the phone.
                N.net().getCode(iphone.getText().toString(), 5).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver2<CommonResonseBean<Integer>>() {
                            @Override
                            public void onSuccess(CommonResonseBean<Integer> value) {
                                if (value.isScuccess()) {
                                    ToastUtils.showShort("验证码发送成功");
                                    new TimeCount(60000, 1000, rightTopTv, "重新发送", "重新发送")
                                            .start();
                                }
                            }
                        });
                break;
        }
    }
}
