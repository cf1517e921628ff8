/*
 * Binds a payout account of one of two kinds, chosen by the "who" extra: "wx" or any other value.
 * The kind sets the account label and hint, decides whether wenzi is visible, and picks the type
 * code sent on binding. Sending a verification code is a two-step chain. First the registered
 * phone is fetched with OKhttptils and compared with the typed number. Only on a match is getCode
 * requested, and a 200 reply starts a countdown on codeTv. The bind button sends account, name,
 * phone and code in one request and closes the screen on code 200. onDestroy cancels the
 * countdown.
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import org.mj.zippo.common.MultiStatusActivity;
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
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.TimeCount;

public class BindAccountActivity extends MultiStatusActivity {


    @BindView(R.id.acctv)
    TextView acctv;
    @BindView(R.id.accounttv)
    EditText accountTv;
    @BindView(R.id.wenzi)
    TextView wenzi;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.mName)
    EditText mName;
    @BindView(R.id.phonNum)
    EditText phonNum;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.codeTv)
    TextView codeTv;
    @BindView(R.id.btn)
    Button btn;

    /**
     * Holds the countdown on codeTv so onDestroy can cancel it; it stays null until a code is sent
     * successfully.
     */
    private CountDownTimer countDownTimer;
    /**
     * The account kind from the launch extras: "wx", or "other" when opened through open().
     */
    String who = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "绑定账户");
        // Both open methods always put "who" in the bundle, so onCreate relies on it being
        // present.
        who = getIntent().getExtras().getString("who");
        ButterKnife.bind(this);

        // wenzi is visible only for the non-"wx" kind.
        if (who.equals("wx")) {
            acctv.setText("微信账号");
            accountTv.setHint("输入微信账号");
            wenzi.setVisibility(View.GONE);
        } else {
            acctv.setText("支付宝账号");
            wenzi.setVisibility(View.VISIBLE);
            accountTv.setHint("输入支付宝账号");
        }
    }


    @Override
    public int getContentView() {
        return R.layout.activity_bind_account;

    }

    public static void open() {
        Bundle bundle = new Bundle();
        // Any value other than "wx" selects the non-"wx" kind, so "other" here is simply a
        // default.
        bundle.putString("who", "other");
        ActivityUtils.startActivity(bundle, BindAccountActivity.class);
    }

    public static void open(String who) {
        Bundle bundle = new Bundle();
        bundle.putString("who", who);
        ActivityUtils.startActivity(bundle, BindAccountActivity.class);

    }

    @OnClick({R.id.codeTv, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.codeTv:
                // Only emptiness is checked here; the number is then compared exactly with the
                // registered phone.
                if (TextUtils.isEmpty(phonNum.getText().toString())) {
                    ToastUtils.showShort("请先输入手机号");
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("user_id", Environment.getUserID());
                // the code is only sent when the entered number matches the registered one
                OKhttptils.post1(this, Config.old_phone, data,
                        new OKhttptils.HttpCallBack() {
                            @Override
                            public void success(String response) {
                                Log.d("###", "success" + "登录: " + response);
                                try {

                                    // The response is parsed in two stages: the "result" value is
                                    // itself parsed as a JSON object to read "phone".
                                    String result = new JSONObject(response).getString("result");
                                    String phone = new JSONObject(result).getString("phone");

                                    // The comparison is exact string equality, so extra spaces or
                                    // a prefix typed by the user cause a mismatch even for the
                                    // same number.
                                    if (phone.equals(phonNum.getText().toString())) {
                                        prompDialog.showLoading("请等待");
                                        RetrofitManager.getInstance()
                                                .create(AdminNetManager.class)
                                                .getCode(phonNum.getText().toString(), 3)
                                                .compose(bindToLifecycle())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new CommonObserver2<CommonResonseBean<Integer>>(prompDialog) {
                                                    @Override
                                                    public void onSuccess(CommonResonseBean<Integer> value) {
                                                        if (value.getCode() == 200) {
                                                            ToastUtils.showShort("验证码发送成功");

                                                            // The timer is created only after the server answers
                                                            // 200, and it is stored in the field so onDestroy
                                                            // can stop it.
                                                            countDownTimer = new TimeCount(60000, 1000, codeTv, "重新发送", "重新发送");

                                                            countDownTimer.start();

                                                        }
                                                    }
                                                });
                                    } else {
                                        ToastUtil.show(getApplicationContext(), "手机号与注册手机号不一致");

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void fail(String response) {

                            }
                        });
                break;
            case R.id.btn:

                // Fields are sent exactly as typed, with no local checks. The last argument is "2"
                // for "wx" and "1" for any other kind.
                RetrofitManager.getInstance()
                        .create(AdminNetManager.class)
                        .binding_alipay(SPUtils.getInstance().getString("userid"),
                                accountTv.getText().toString(),
                                name.getText().toString(),
                                phonNum.getText().toString(),
                                code.getText().toString(),
                                who.equals("wx") ? "2" : "1"
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<CommonResonseBean<String>>() {
                            @Override
                            public void onSuccess(CommonResonseBean<String> value) {

                                // Only code 200 closes the screen; otherwise the server message is
                                // shown and the inputs are kept.
                                if (value.getCode() == 200) {
                                    ToastUtils.showShort("绑定成功");

                                    finish();
                                } else {
                                    ToastUtils.showShort(value.getMsg());
                                }
                            }
                        });
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when no code was ever sent successfully, hence the check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
