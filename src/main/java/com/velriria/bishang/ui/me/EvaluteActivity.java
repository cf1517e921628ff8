/*
 * Shows one welfare entry and lets the user submit a written evaluation of it. The entry arrives
 * as a Parcelable FriendCircleBean. onCreate fills the title, avatar, user name and time from it
 * and keeps its welfareid. Submitting sends the stored user id, that welfareid and the typed text.
 * It closes the screen on code 200 and otherwise shows the server's message.
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.FriendCircleBean;
import com.velriria.bishang.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class EvaluteActivity extends MultiStatusActivity {
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.titletV)
    TextView titletV;
    @BindView(R.id.userHeader)
    CircleImageView userHeader;
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.submitBtn)
    Button submitBtn;
    private FriendCircleBean data;
    private String welfareid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The "data" extra must be present, since the next line dereferences it. open always puts
        // it.
        data = getIntent().getExtras().getParcelable("data");
        titletV.setText(data.getTitle());
        // headpic is treated as a path relative to the Retrofit base URL.
        Glide.with(this).load(RetrofitManager.baseUrl+data.getHeadpic()).into(userHeader);
        userNameTv.setText(data.getUsername());
        // addtime is in seconds. 1000L makes the multiplication long, so a value such as
        // 1600000000 becomes 1600000000000 ms without int overflow.
        timeTv.setText(TimeUtils.millis2String(data.getAddtime()*1000L));
        welfareid = data.getWelfareid();
        initTitleBarView(titlebar,"福利评价");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_evalute;
    }

    public static void open(FriendCircleBean data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        ActivityUtils.startActivity(bundle, EvaluteActivity.class);
    }


    @OnClick(R.id.submitBtn)
    public void onViewClicked() {
        // The text is sent as typed, with no check for empty content. The dialog is handed to the
        // observer along with the request.
        prompDialog.showLoading("请等待");
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .evalute(SPUtils.getInstance().getString("userid"),welfareid,content.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean value) {
                        // Only code 200 counts as success. Any other code leaves the screen open
                        // and shows msg.
                        if(value.getCode()==200){
                            ToastUtils.showShort("评价成功");
                            finish();
                        }else{
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });
    }

}
