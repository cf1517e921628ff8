/*
 * Shows a centered dialog in two steps: the first press of the button swaps the amount radio group
 * for the payment-method layout, and the second dismisses the dialog and starts payment. The
 * checked amount button is kept in defaultCheckid and mapped to a string through data, while the
 * method comes from which indicator view is enabled. Payment chains two requests, welfare_reward
 * and then task_pay, and hands the returned payment data to the matching Pay call. setWelfareid
 * should run before the second press.
 */
package com.velriria.bishang.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.OrderBean;
import com.velriria.bishang.bean.PayBean;
import com.velriria.bishang.net.AdminNetManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.Pay;
import org.mj.zippo.utils.PromptDialogUtils;

public class ShangDialog {

    @BindView(R.id.civ)
    CircleImageView civ;
    @BindView(R.id.check3)
    RadioButton check3;
    @BindView(R.id.check5)
    RadioButton check5;
    @BindView(R.id.check7)
    RadioButton check7;
    @BindView(R.id.check10)
    RadioButton check10;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.alizhifu)
    SuperTextView alizhifu;
    @BindView(R.id.aliIv)
    TextView aliIv;
    @BindView(R.id.weixinzhifu)
    SuperTextView weixinzhifu;
    @BindView(R.id.wexinIv)
    TextView wexinIv;
    @BindView(R.id.payLayout)
    LinearLayout payLayout;
    @BindView(R.id.shangBtn)
    TextView shangBtn;
    private final DialogPlus dialogPlus;
    /**
     * Starts at check3, so a dialog confirmed without any change sends that button's value, "0.3".
     */
    int defaultCheckid = R.id.check3;

    /**
     * Maps each amount button id to the string sent with the order request; filled at the end of
     * the constructor.
     */
    SparseArray<String> data = new SparseArray<>();

    private Context context;

    public ShangDialog(Context context) {
        this.context = context;
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(context)
                .setGravity(Gravity.CENTER);
        ViewHolder holder = new ViewHolder(R.layout.content_holde);
        dialogPlusBuilder.setContentHolder(holder);
        dialogPlusBuilder.setContentBackgroundResource(android.R.color.transparent);
        dialogPlus = dialogPlusBuilder
                .create();

        // Binding needs the holder's inflated view, so it follows dialog creation; until then
        // every @BindView field is null.
        ButterKnife.bind(this, holder.getInflatedView());
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            defaultCheckid = checkedId;
        });

        // Each method tap enables its own indicator and disables the other; onViewClicked later
        // reads which one is enabled.
        weixinzhifu.setOnClickListener(v -> {
            wexinIv.setEnabled(true);
            aliIv.setEnabled(false);
        });

        alizhifu.setOnClickListener(v -> {
            aliIv.setEnabled(true);
            wexinIv.setEnabled(false);

        });
        data.put(R.id.check3, "0.3");
        data.put(R.id.check5, "0.5");
        data.put(R.id.check7, "0.7");
        data.put(R.id.check10, "1.0");
    }

    public void show() {
        dialogPlus.show();
    }

    @OnClick(R.id.shangBtn)
    public void onViewClicked() {

        // The radio group's visibility marks the step: visible means the amount is still being
        // chosen, so the first press only switches layouts.
        if (radioGroup.getVisibility() == View.VISIBLE) {
            radioGroup.setVisibility(View.INVISIBLE);
            payLayout.setVisibility(View.VISIBLE);
        } else {
            dialogPlus.dismiss();
            // "1" leads to the Alipay call in onSuccess and "2" to the WeChat call; if neither
            // option was tapped, the layout's initial enabled state decides.
            if(aliIv.isEnabled()){
                payType ="1";
            }else{
                payType ="2";
            }
            PromptDialogUtils.getPrompDialog((Activity) context).showLoading("请等待");
            // The order request gets the amount for the checked button, e.g. check7 gives "0.7",
            // then welfareid and the user id saved under "userid".
            RetrofitManager.getInstance().create(AdminNetManager.class)
                    .welfare_reward(data.get(defaultCheckid), welfareid, SPUtils.getInstance().getString("userid"))
                    .flatMap(new Function<CommonResonseBean<OrderBean>, Observable<PayBean>>() {
                        @Override
                        public Observable<PayBean> apply(CommonResonseBean<OrderBean> bean) throws Exception {
                            // On an unsuccessful order response no payment request is made; a
                            // fresh PayBean goes on, and onSuccess tests it with isSuccess.
                            if (!bean.isScuccess()) {
                                return Observable.just(new PayBean());
                            }
                            // task_pay uses the order number and money from the first response,
                            // the chosen payType, a fixed 1 and the environment user id.
                            return RetrofitManager
                                    .getInstance()
                                    .create(AdminNetManager.class)
                                    .task_pay(bean.getData().getOrdernumber(),bean.getData().getMoney(),payType
                                            ,
                                            1, Environment.getUserID())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver2<PayBean>() {
                        @Override
                        public void onSuccess(PayBean value) {
                            // Each Pay call gets the payment data field that matches payType.
                            if (value != null && value.isSuccess()) {
                                if(payType.equals("1")){
                                    Pay.alipay(value.getAlipay_pay(), null);
                                }else{
                                    Pay.wechatPay(value.getWeixin_pay(), null);
                                }
                            } else {
                                ToastUtils.showShort("请求数据失败");
                            }
                        }
                    });


        }
    }

    /**
     * Read inside the async callbacks, which run after onViewClicked returns, so they see the
     * value set on the latest confirm.
     */
    private String payType="1";
    /**
     * Passed as-is to welfare_reward; null until setWelfareid is called.
     */
    private String welfareid;

    public void setWelfareid(String welfareid) {
        this.welfareid = welfareid;
    }

}
