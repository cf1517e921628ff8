/*
 * Wallet screen: shows the balance from the UserBean passed in under "data" and sends its three
 * buttons to the recharge, withdrawal or account-detail screens. The withdrawal screen receives
 * the same UserBean. open is the entry point that packs the bean into the launch extras.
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

/*
 *    我的钱包
 * */


public class MyWalletActivity extends MultiStatusActivity {
    private UserBean data;
    @BindView(R.id.moneyTv)
    TextView moneyTv;

    @BindView(R.id.chongzhi)
    SuperTextView chongzhi;

    @BindView(R.id.tixian)
    SuperTextView tixian;

    @BindView(R.id.zhanghumingxi)
    SuperTextView zhanghumingxi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, so it has to run before bindView, which writes into moneyTv.
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "我的钱包");
        // Reads the bean put in by open; data then feeds both the balance text and the withdrawal
        // screen.
        data = getIntent().getExtras().getParcelable("data");
        bindView();
    }

    private void bindView() {
        moneyTv.setText(data.getMoney());
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_wallet;
    }

    /**
     * 我的钱包
     */
    public static void open(UserBean data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        ActivityUtils.startActivity(bundle, MyWalletActivity.class);
    }

    @OnClick({R.id.chongzhi, R.id.tixian, R.id.zhanghumingxi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chongzhi:
                RechargeActivity.open();
                break;
            case R.id.tixian:
                WithDrawActivity.open(data);
                break;
            case R.id.zhanghumingxi:
                AccountDetailActivity.open();
                break;
        }
    }
}
