/*
 * Resets an account password in two network steps. The resend button asks the server to send a
 * code to the typed phone number. The submit button then posts the phone number, the newpassword
 * field and the password field through AdminNetManager. Both requests show the shared prompDialog
 * with a waiting message and hand it to CommonObserver2. Every click handler relies on
 * ButterKnife.bind having run after setContentView in onCreate.
 */
package com.velriria.bishang.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import org.mj.zippo.common.BaseActivity;
import com.velriria.bishang.Logger;
import com.velriria.bishang.R;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.url.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.TimeCount;

public class ForgetActivity extends BaseActivity {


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
    @BindView(R.id.gdl)
    TextView gdl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder looks up each bound
        // id in the window's decor view.
        setContentView(R.layout.activity_fogect);
        Logger.setDeb(false);
        ButterKnife.bind(this);
    }

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, ForgetActivity.class);
    }

    /**
     * Requests a code for the typed phone number, passing 2 as the second argument where
     * RegisterActivity passes 1. An empty number only shows a toast, so no dialog or request
     * follows.
     */
    private void sendCode() {
        if (iphone.getText().toString().isEmpty()) {
            ToastUtil.show(getApplicationContext(), "请输入手机号");
            return;
        }
        prompDialog.showLoading("请等待");
        // bindToLifecycle ties the subscription to this activity's lifecycle. The call runs on the
        // io scheduler and the result arrives on the main thread, where the toast and button
        // update happen.
        RetrofitManager.getInstance().create(AdminNetManager.class).getCode(iphone.getText().toString(),
                2).compose(this.<CommonResonseBean<Integer>>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<Integer>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<Integer> value) {
                        // Only code 200 shows the toast and starts TimeCount with 60 * 1000 =
                        // 60000, 1000 and the resend button; any other code leaves the button
                        // unchanged.
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("验证码发送成功");
                            new TimeCount(60 * 1000, 1000, rightTopTv, "重新发送", "重新发送").start();
                        }
                    }
                });
    }

    @OnClick({R.id.rightTopTv, R.id.registerSb,R.id.gdl})
    public void onViewClicked(View view) {
        // The view id picks the action for the three bound clicks, and gdl simply closes the
        // screen.
        switch (view.getId()) {

            case R.id.rightTopTv:
                sendCode();

                break;
            case R.id.registerSb:
                // The checks run in order: phone, then newpassword, then password. The first empty
                // field shows its toast and returns, so no dialog is shown and no request is sent.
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
                prompDialog.showLoading("请等待");
                RetrofitManager.getInstance().create(AdminNetManager.class).forgetPassword(iphone.getText().toString(), newpassword.getText().toString(),
                        password.getText().toString()).compose(this.<CommonResonseBean>bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver2<CommonResonseBean>(prompDialog) {
                            @Override
                            public void onSuccess(CommonResonseBean value) {
                                // This branch is decided by isScuccess rather than by code 200. A
                                // failure shows the server's message and keeps the form open for
                                // another try.
                                if (value.isScuccess()) {
                                    ForgetActivity.this.finish();
                                    ToastUtils.showShort("修改密码成功");
                                } else {
                                    ToastUtils.showShort(value.getMsg());
                                }
                            }
                        });


                break;
            case R.id.gdl:
                finish();

                break;
        }
    }

    @Override
    protected void onResume() {
        // The logger flag is switched off again every time the screen returns to the foreground,
        // not only in onCreate.
        Logger.setDeb(false);
        super.onResume();
    }
}
