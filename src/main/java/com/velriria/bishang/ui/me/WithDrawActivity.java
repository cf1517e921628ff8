/*
 * Requests a withdrawal from the user's balance, requiring a bound Alipay account once the bind
 * state is known. The balance text comes from the UserBean passed in by open(), while the bind
 * state is fetched on create and on each resume and kept in data. Clicks on the bind row or the
 * withdraw button consult data: an unbound account sends the user to BindAccountActivity.
 * Otherwise the withdraw button checks the typed whole-number amount, sends it and closes the
 * screen on success.
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.AccountBindStateBean;
import com.velriria.bishang.bean.UserBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.task.Tixianmingxi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class WithDrawActivity extends MultiStatusActivity {
    @BindView(R.id.bindStv)
    SuperTextView bindStv;
    @BindView(R.id.moneEt)
    EditText moneEt;
    @BindView(R.id.withDraw)
    Button withDraw;
    @BindView(R.id.canDrawMoney)
    TextView canDrawMoney;
    /**
     * Taken from the "data" extra and used only for the balance text.
     */
    private UserBean user;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.lowDrawMoney)
    TextView lowDrawMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "提现");
        TextView rightTextView = titlebar.getRightTextView();
        // The title bar's right text becomes a link that opens Tixianmingxi.
        rightTextView.setTextColor(getResources().getColor(R.color.black));
        rightTextView.setText("提现明细");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tixianmingxi.open();
            }
        });
        // Binding comes after the title bar setup, which uses no bound field, and before
        // canDrawMoney is written.
        ButterKnife.bind(this);
        // Reads the extras under "data", the key open() uses; a missing bundle or user would throw
        // here.
        user = getIntent().getExtras().getParcelable("data");
        canDrawMoney.setText("可提现余额" + user.getMoney()+"(元)");
        loadData();
    }

    /**
     * Fetches the bind state for the user id kept in SPUtils under "userid"; a code of 200
     * replaces data, and any other code leaves the previous value.
     */
    private void loadData() {
        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .loadBindState(SPUtils.getInstance().getString("userid"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<AccountBindStateBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<AccountBindStateBean> value) {
                        if (value.getCode() == 200) {
                            data = value.getData();
                            // check_ali 0 means not yet bound, so the row offers binding and stays
                            // clickable; any other value marks it bound and not clickable.
                            if (data.getCheck_ali() == 0) {
                                bindStv.setLeftIcon(R.mipmap.zhifubao);
                                bindStv.setLeftString("绑定支付宝账户");
                                bindStv.setClickable(true);
                            } else {
                                bindStv.setLeftIcon(R.mipmap.zhifubao);
                                bindStv.setLeftString("已绑定支付宝");
                                bindStv.setClickable(false);
                            }
                        }

                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_with_draw;
    }

    /**
     * Null until the first successful loadData, then refreshed on each resume; the click handler
     * treats null as unknown and lets the withdrawal go ahead.
     */
    private AccountBindStateBean data;

    @OnClick({R.id.bindStv,R.id.withDraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bindStv:
                if (data != null) {
                    if (data.getCheck_ali() == 0) {
                        BindAccountActivity.open();
                    }
                }
                break;
            case R.id.withDraw:
                // While data is still null, as before the first response arrives, the bind check
                // is skipped and the request is sent anyway.
                if (data != null) {
                    if (data.getCheck_ali() == 0) {
                        BindAccountActivity.open();
                        ToastUtils.showShort("请先绑定账户");
                        // return skips submitData, so an unbound account never sends a request.
                        return;
                    }
                }
                submitData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume refreshes the row after the user comes back from
        // BindAccountActivity.
        loadData();
    }

    private void submitData() {
        String s = moneEt.getText().toString();
        int money;
        try {
            // Only whole numbers pass: "50" sends 50, "0" or "-5" get the amount toast, and
            // "12.5", an empty field or letters throw and get the input toast.
            money = Integer.parseInt(s);
            if (money<=0) {
                ToastUtils.showShort("提现金额不正确");
                return;
            }
        } catch (Exception e) {
            ToastUtils.showShort("提现金额输入不正确");
            e.printStackTrace();
            return;
        }

        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .widthDraw(SPUtils.getInstance().getString("userid"), money+"")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<String>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<String> value) {
                        // A failure response keeps the screen open; CommonObserver2 has shown
                        // its message. Success shows the server message and closes.
                        if (value.isScuccess()) {
                            ToastUtils.showShort(value.getMsg());
                            finish();
                        }
                    }
                });
    }

    public static void open(UserBean data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        ActivityUtils.startActivity(bundle, WithDrawActivity.class);
    }
}
