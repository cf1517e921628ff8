/*
 * Shows the money value of a UserBean passed in by open and links to paying or withdrawing. The
 * title bar's right text fetches an explanation from introduct and opens the returned data in
 * WebViewActivity when the reply code is 200. The two rows start PayYajinActivity with type 1 or
 * WithDrawYajinActivity. onCreate depends on open having stored the UserBean under "data".
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.UserBean;
import com.velriria.bishang.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.WebViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class PaymentActivity extends MultiStatusActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_payment;
    }

    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.jiaofuyajin)
    SuperTextView jiaofuyajin;
    @BindView(R.id.yajintixian)
    SuperTextView yajintixian;
    private UserBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "我的押金");
        titlebar.getRightTextView().setText("说明");
        // Every tap issues a fresh introduct request; replies with any code other than 200 are
        // dropped without feedback.
        titlebar.getRightTextView().setOnClickListener(v -> {
            RetrofitManager.getInstance().create(AdminNetManager.class).introduct()
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new CommonObserver2<CommonResonseBean<String>>() {
                        @Override
                        public void onSuccess(CommonResonseBean<String> value) {
                            if (value.getCode() == 200) {
                                WebViewActivity.open("说明", value.getData());
                            }
                        }
                    });
        });
        // Reads the bean under the key used by open; its getMoney value goes straight into
        // moneyTv.
        data = getIntent().getExtras().getParcelable("data");
        moneyTv.setText(data.getMoney());
    }

    @OnClick({R.id.jiaofuyajin, R.id.yajintixian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jiaofuyajin:
                // Passes 1 as doType, which PayYajinActivity compares with its Constants values to
                // choose the amount label.
                PayYajinActivity.open(1);
                break;
            case R.id.yajintixian:
                WithDrawYajinActivity.open();
                break;
        }
    }

    public static void open(UserBean data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);

        ActivityUtils.startActivity(bundle, PaymentActivity.class);
    }
}
