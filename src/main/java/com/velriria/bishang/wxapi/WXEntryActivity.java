/*
 * Receives WeChat SDK callbacks for a sign-in request and turns a granted authorization into an
 * account binding. onCreate and onNewIntent hand the launching Intent to the IWXAPI, which calls
 * onResp. On success, codetotoken exchanges the auth code for an access token and openid, then
 * calls tokentouserinfo to fetch the user's profile. The openid from that profile is sent with the
 * stored userid to AdminNetManager.binding_alipay. The activity finishes after the server replies
 * or after any failure along the chain; access_token and openid are fields written by codetotoken
 * and read by tokentouserinfo, so the two must run in that order.
 */
package com.velriria.bishang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velriria.bishang.net.AdminNetManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
/**
 * Created in onCreate; onNewIntent relies on it, which holds because onCreate always runs before
 * onNewIntent.
 */
private IWXAPI api;
    String WX_APP_ID = "YOUR_WX_APP_ID";
    String WX_APP_Secret = "YOUR_WX_APP_SECRET";
    /**
     * Written by codetotoken's success callback together with openid and read by tokentouserinfo.
     */
    String access_token;
    String openid;
    String headimgurl;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is registered under the app id before handleIntent, which parses the Intent and
        // calls onReq or onResp on this handler.
        api= WXAPIFactory.createWXAPI(this,WX_APP_ID);

        api.registerApp(WX_APP_ID);
        api.handleIntent(getIntent(),this);
    }

    @Override
    public void onReq(BaseReq baseReq) {  switch (baseReq.getType()) {
        default:
            break;
    }
    }

    @Override
    public void onResp(BaseResp baseResp) {

        Log.i("发起微信",baseResp.errCode+"");
                // Error codes not listed here, such as ERR_COMM or ERR_SENT_FAILED, neither show a
                // message nor finish the activity.
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        Toast.makeText(WXEntryActivity.this, "不支持错误", Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        Toast.makeText(WXEntryActivity.this, "发送被拒绝", Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        Toast.makeText(WXEntryActivity.this, "发送取消", Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        try {

                            // The cast assumes the response is a SendAuth.Resp; any other response
                            // type throws ClassCastException, which the catch below turns into
                            // finish().
                            String code =((SendAuth.Resp) baseResp).code;
                            // Exchange the auth code for an access token off the UI thread
                            new Thread(  new Runnable() {
                                @Override
                                public void run() {
                                    codetotoken(WX_APP_ID,WX_APP_Secret,code);
                                }
                            }).start();
                        }catch (Exception e){
                            finish();
                        }

                        break;
                }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when this activity is reused, and handleIntent
        // dispatches the new response.
        setIntent(intent);
        api.handleIntent(intent,this);
    }



    /**
     * Takes the app id, secret and the code from onResp; grant_type is fixed to
     * authorization_code.
     */
    public void codetotoken(final String appid, final String secret, final String code)
    {
        final String url = "https://api.weixin.qq.com/sns/oauth2/access_token";

        // Posts the four form parameters with a 10000 ms connect timeout; the outcome arrives
        // through the StringCallback below.
        OkHttpUtils
                .post()
                .addParams("appid", appid)
                .addParams("secret", secret)
                .addParams("code", code)
                .addParams("grant_type", "authorization_code")
                .url(url)
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    // A network failure ends the flow: show a centered toast, log the message and
                    // close.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast toast = Toast.makeText(getApplicationContext(), "网络异常，请重新绑定", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        Log.d("!!!!", "" + e.getMessage());
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject myJsonObject;
                        try {
                            myJsonObject = new JSONObject(response);
                            // getString throws JSONException when a key is missing, so an error
                            // body without access_token or openid lands in the catch and finishes;
                            // only a body with both keys continues to tokentouserinfo.
                            access_token = myJsonObject.getString("access_token");
                            openid = myJsonObject.getString("openid");
                            tokentouserinfo();
                        } catch (JSONException ex) {
                            Toast toast = Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            finish();
                        }
                    }
                });
    }

    /**
     * Must run after codetotoken has stored access_token and openid, since it sends those fields
     * as they are.
     */
    public void tokentouserinfo()
    {
        final String url = "https://api.weixin.qq.com/sns/userinfo";

        OkHttpUtils
                .post()
                .addParams("access_token", access_token)
                .addParams("openid", openid)
                .url(url)
                .build()
                .connTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast toast = Toast.makeText(getApplicationContext(), "网络异常，请重新绑定", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        Log.d("!!!!", "" + e.getMessage());
                        finish();

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.i("微信openid",response);

                        JSONObject myJsonObject;
                        try {
                            myJsonObject = new JSONObject(response);
                            // This local openid shadows the field and is the value sent to the
                            // server below.
                            String openid =myJsonObject.getString("openid");
                            // The values of these getString calls are discarded, but each still
                            // throws if its key is missing, so a profile without nickname, sex,
                            // province, city or country aborts the binding.
                            myJsonObject.getString("nickname");
                            myJsonObject.getString("sex");
                            myJsonObject.getString("province");
                            myJsonObject.getString("city");
                            myJsonObject.getString("country");

                            // Sends the userid stored in SPUtils, the openid, three empty strings
                            // and "2"; the request runs on the io scheduler and its result is
                            // observed on the main thread, so the toast and finish run there.
                            RetrofitManager.getInstance().create(AdminNetManager.class).binding_alipay(SPUtils.getInstance().getString("userid"),openid,"","","","2")  .observeOn(AndroidSchedulers.mainThread()) .subscribeOn(Schedulers.io()) .subscribe(new CommonObserver2<CommonResonseBean<String>>()   {

                                @Override
                                public void onSuccess(CommonResonseBean<String> value) {

                                    // Code 200 shows a fixed success toast, and any other code
                                    // shows the server's message; both paths close the activity.
                                    if (value.getCode()==200){

                                        ToastUtils.showShort("绑定成功");
                                        finish();
                                    }else{
                                        ToastUtils.showShort(value.getMsg());
                                        finish();
                                    }

                                }

                            });

                        } catch (JSONException ex) {
                            Toast toast = Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            finish();
                        }
                    }
                });
    }
}
