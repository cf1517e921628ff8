/*
 * Receives WeChat payment results from the SDK, reports them with a toast and closes. onCreate and
 * onNewIntent pass the Intent to the IWXAPI, which calls onResp, and only responses of type
 * COMMAND_PAY_BY_WX are handled. A failed or cancelled payment simply finishes. A successful one
 * finishes and, unless Environment.getZf() equals "充值", returns the task to MainActivity and opens
 * MyReward2Activity.
 */
package com.velriria.bishang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velriria.bishang.MainActivity;
import com.velriria.bishang.ui.mainFragment.MyReward2Activity;

import org.mj.zippo.Environment;

public  class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
     /**
      * Static, so it is shared across instances; in this class it is only read, for logging.
      */
     static int payType = -1;
     String appId;
     /**
      * Returns this so the call can be chained.
      */
     public  WXPayEntryActivity setOnWechatPayListener(OnWechatPayListener pListener)
     {
          mOnWechatPayListener = pListener;
          return this;
     }
     public interface OnWechatPayListener
     {
          /**
           * 微信支付失败回调
           */
          void onPayFailure(int payType);

          /**
           * 微信支付成功回调
           */
          void onPaySuccess(int payType);
     }
     private  OnWechatPayListener mOnWechatPayListener;

     private IWXAPI api;

     @Override
     public void onCreate(Bundle savedInstanceState)
     {
          super.onCreate(savedInstanceState);
          // registerApp and handleIntent need api to exist, and onNewIntent also uses it, so
          // onCreate must run first.
          api=WXAPIFactory.createWXAPI(this,appId);
          api.registerApp(appId);
          api.handleIntent(getIntent(),this);

     }

     public void setAppId(String appId) {
          this.appId = appId;
     }

     @Override
     protected void onNewIntent(Intent intent) {
          super.onNewIntent(intent);
          setIntent(intent);
          api.handleIntent(intent,this);
     }

     @Override
     public void onReq(BaseReq baseReq) {
          Log.e("微信支付 ","进入支付回调页onReq "+payType);
     }

     @Override
     public void onResp(BaseResp baseResp) {
          Log.e("微信支付 ","进入支付回调页onResp "+payType+" 支付完成code "+baseResp.errCode);
          // The three checks are separate ifs on one errCode, so at most one matches; codes such
          // as ERR_AUTH_DENIED or ERR_SENT_FAILED do nothing and leave the activity open.
          if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
          {
               if(baseResp.errCode==BaseResp.ErrCode.ERR_COMM)
               {
                    setPayResult1("支付失败");
               }
               if (baseResp.errCode==BaseResp.ErrCode.ERR_OK)
               {
                    setPayResult("支付完成");
               }
               if (baseResp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL){
                    setPayResult1("取消支付");

               }
          }
     }

     private void setPayResult(String msg) {
          Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
          // finish() only schedules closing, so the code after it still runs.
          finish();
          // The null check guards equals; when getZf() is "充值" the flow stops once this screen is
          // closed.
          if (Environment.getZf()!=null&&Environment.getZf().equals("充值")) {
               return;

          }

          // false keeps MainActivity itself while closing the activities above it, and
          // MyReward2Activity is then started on top.
          ActivityUtils.finishToActivity(MainActivity.class,false);
          ActivityUtils.startActivity(MyReward2Activity.class);


     }

     private void setPayResult1(String msg) {
          Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();

          finish();
     }
     @Override
     protected void onDestroy() {

          super.onDestroy();
     }

}
