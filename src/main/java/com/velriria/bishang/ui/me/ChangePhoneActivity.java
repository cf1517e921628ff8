/*
 * Shows the screen for changing the account's phone number. The user first types the old number
 * and taps rightTopTv. That posts the user id to old_phone and compares the stored number with the
 * typed one. On a match it requests a verification code and starts a countdown on the button.
 * Tapping authSb checks that the old number, new number and code are all filled in. It then posts
 * them with the user id to update_mobile and closes the screen when the reply parses. The EditText
 * and button fields are filled by ButterKnife.bind in onCreate, so both click paths depend on it.
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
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
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.TimeCount;

public class ChangePhoneActivity extends MultiStatusActivity {
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;
    @BindView(R.id.newphone)
    EditText newphone;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titlebar is not among this class's bound fields, so the title can be set before
        // ButterKnife.bind runs.
        initTitleBarView(titlebar,"修改手机号");
        ButterKnife.bind(this);

    }

    @Override
    public int getContentView() {
        // Layout id that the MultiStatusActivity base class uses as this screen's content.
        return R.layout.activity_change_phone;
    }

    public static void open() {
        Bundle bundle = new Bundle();
        // An empty bundle is passed because this screen reads no extras.
        ActivityUtils.startActivity(bundle, ChangePhoneActivity.class);
    }

    @OnClick({R.id.authSb, R.id.rightTopTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.authSb:
                // Checks run in the order old number, new number, code. The first empty field
                // shows a toast and returns, so no request is sent.
                if(iphone.getText().toString().isEmpty()){
                    ToastUtil.show(getApplicationContext(), "请输入手机号");
                    return ;
                }
                if(newphone.getText().toString().isEmpty()){
                    ToastUtil.show(getApplicationContext(), "请输入手机号");
                    return ;
                }
                if(codeEt.getText().toString().isEmpty()){
                    ToastUtil.show(getApplicationContext(), "请输入验证码");
                    return ;
                }
                Map<String, String> datas = new HashMap<>();
                datas.put("user_id", Environment.getUserID() );
                datas.put("mobile", newphone.getText().toString());
                datas.put("mobile_code", codeEt.getText().toString());
                // The old number travels under ord_mobile and the new one under mobile.
                datas.put("ord_mobile", iphone.getText().toString());
                OKhttptils.post(this, Config.update_mobile, datas, new OKhttptils.HttpCallBack() {
                    @Override
                    public void success(String response) {

                        Log.d("###", "success登录: " + response);
                        try {
                            JSONObject   jsonObject = new JSONObject(response);
                            // The reply must carry a "data" key. Without it getString throws, the
                            // catch below only logs, and the screen stays open with no message.
                            String data = jsonObject.getString("data");

                                ToastUtils.showShort(data);
                                ChangePhoneActivity.this.finish();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void fail(String response) {

                    }
                });
                break;
            case R.id.rightTopTv:
                // Only the old number is needed to ask for a code. The new number and code fields
                // are not checked on this path.
                if(iphone.getText().toString().isEmpty()){
                    ToastUtil.show(getApplicationContext(), "请输入手机号");
                    return ;
                }
                 // Only the user id is sent. The server's stored number comes back and is compared
                 // locally.
                 Map<String,String> data =new HashMap<>();
                data.put("user_id",Environment.getUserID());
                OKhttptils.post1(this, Config.old_phone, data, new OKhttptils.HttpCallBack() {
                    @Override
                    public void success(String response) {

                    Log.d("###", "success登录: " + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                    // Reading "result" as a string and parsing it again works both when it is a
                    // nested object and when it is a JSON-encoded string.
                    String result = jsonObject.getString("result");
                    JSONObject resultJson = new JSONObject(result);
                    String phone = resultJson.getString("phone");
                    // Exact string comparison with no trimming, so a trailing space in the input
                    // takes the error branch.
                    if(phone.equals(iphone.getText().toString())){
                        // Code type 4 is requested for the typed old number. Results are observed
                        // on the main thread because onSuccess shows toasts and updates
                        // rightTopTv.
                        N.net().getCode(iphone.getText().toString(), 4)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new CommonObserver2<CommonResonseBean<Integer>>() {
                                    @Override
                                    public void onSuccess(CommonResonseBean<Integer> value) {
                                        // A reply that is not a success shows nothing and starts
                                        // no countdown.
                                        if(value.isScuccess()) {
                                            ToastUtils.showShort("验证码发送成功");
                                            // 60 * 1000 and 1000 are milliseconds: a 60,000 ms
                                            // span with a 1,000 ms step, driving the text of
                                            // rightTopTv.
                                            TimeCount timeCount = new TimeCount(60 * 1000, 1000, rightTopTv, "重新发送", "重新发送");
                                            timeCount.start();
                                        }

                                    }
                                });
                    }else{
                        ToastUtil.show(ChangePhoneActivity.this.getApplicationContext(), "原手机号输入有误，请重新输入");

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
        }
    }
}
