/*
 * Sells a VIP recharge: the user picks one of five price tiles, chooses a pay type in PayView, and
 * taps the button to pay. The grid adapter keeps the chosen tile in selectIndex and redraws every
 * tile when it changes. submitData turns that index into an amount and calls recharge, then
 * task_pay with the returned order, and hands the result to the Alipay or WeChat payment call.
 */
package com.velriria.bishang.ui.mainFragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.PayBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.view.PayView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import org.mj.zippo.Environment;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.itemdivider.DividerGridItemDecoration;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.Pay;

public class VIPRechargeActivity extends MultiStatusActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.payView)
    PayView payView;

    /**
     * Index of the highlighted tile, 0 by default so the first tile starts selected. It also sets
     * the amount that submitData sends.
     */
    int selectIndex = 0;

    /**
     * Pay type as a string, "1" until PayView reports a change.
     */
    private String payType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar,"会员充值");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Only the list's size of five matters, because convert ignores each element and derives
        // the price from its position.
        List<Integer> integers = Arrays.asList(1, 2, 3, 4, 5);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getResources().getDrawable(R.drawable.divider_shape)));
        recyclerView.setAdapter(new CommonAdapter<Integer>(this, R.layout.vip_recyclerview_item, integers) {
            @Override
            protected void convert(ViewHolder holder, Integer o, int position) {
                // The selected tile gets the blue border and text, and every other tile gets the
                // black border and primary text colour. Both states are set on each bind so reused
                // views never keep an old highlight.
                if (selectIndex == position) {
                    holder.getView(R.id.rootCl).setBackground(getResources().getDrawable(R.drawable.border_lin));
                    holder.setTextColor(R.id.timeTv,getResources().getColor(R.color.blue_text));
                    holder.setTextColor(R.id.moneyTv,getResources().getColor(R.color.blue_text));
                }else {
                    holder.getView(R.id.rootCl).setBackground(getResources().getDrawable(R.drawable.border_lin_black));
                    holder.setTextColor(R.id.timeTv,getResources().getColor(R.color.textColorPrimary));
                    holder.setTextColor(R.id.moneyTv,getResources().getColor(R.color.textColorPrimary));
                }
                // The price is position * 20 + 20, so positions 0 to 4 show ¥20, ¥40, ¥60, ¥80 and
                // ¥100.
                holder.setText(R.id.moneyTv,"¥"+String.valueOf(position * 20 + 20));
                holder.getView(R.id.rootCl).setOnClickListener(v -> {
                    // Clicking the selected tile does nothing. Clicking another tile updates
                    // selectIndex and rebinds every tile, which clears the old highlight.
                    if (selectIndex != position){
                        selectIndex = position;
                        notifyDataSetChanged();
                    }
                });
            }
        });
        payView.setOnPayTypeChangeListener(payType -> this.payType = payType + "");
    }

    /**
     * The amount uses the same formula as the tiles, so selectIndex 2 sends "60". The user id here
     * is read from the SPUtils key "userid".
     */
    private void submitData() {
        RetrofitManager.getInstance().create(AdminNetManager.class).recharge(SPUtils.getInstance().getString("userid"), String.valueOf(selectIndex * 20 + 20))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(bean -> {
                    // A null response ends the chain without any payment call.
                    if (bean == null) {
                        return Observable.empty();
                    }
                    // The recharge order number and money go to task_pay with the current pay type
                    // and the fixed value 2, where SendPackedActivity uses 5.
                    return RetrofitManager.getInstance().create(AdminNetManager.class).task_pay(
                            bean.getData().getOrdernumber(),
                            bean.getData().getMoney(), payType + "", 2, Environment.getUserID())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io());
                }).subscribe(new CommonObserver2<PayBean>() {
                    @Override
                    public void onSuccess(PayBean value) {
                        // On success, "1" goes to the Alipay call and Pay.WECHETPAY to the WeChat
                        // call. Any other type, or a failed response, only shows the server
                        // message and leaves the screen open.
                        if (value.isSuccess()) {
                            if (payType.equals("1")) {
                                Pay.alipay(value.getAlipay_pay(), null);
                            } else if (payType.equals(Pay.WECHETPAY)) {
                                Pay.wechatPay(value.getWeixin_pay(), null);
                            } else {
                                ToastUtils.showShort(value.msg);
                            }
                        } else {
                            ToastUtils.showShort(value.msg);
                        }

                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_viprecharge;
    }

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, VIPRechargeActivity.class);
    }


    /**
     * The pay button is the only click target, and it calls submitData without any further checks.
     */
    @OnClick({R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                submitData();
                break;
        }
    }
}
