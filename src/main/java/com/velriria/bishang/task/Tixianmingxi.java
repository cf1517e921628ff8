/*
 * Lists money-detail rows for the current user. getAdapeter builds a CommonAdapter over dataList.
 * loadData fetches Profit1 through profit_detail, maps each MoneyProfitBean to a BillBean, appends
 * the results to user_account, and then replaces dataList with user_account before notifying the
 * adapter. onCreate turns off both pull gestures, while onRefresh and onLoadmore still route to
 * loadData(true) and loadData(false).
 */
package com.velriria.bishang.task;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.BillBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.net.Profit1;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class Tixianmingxi extends RecyclerViewActivity {


    private CommonAdapter<BillBean> adapter;
    private ArrayList<BillBean> dataList;
    /**
     * Rows from each successful load are appended here. dataList is rebuilt from this whole list,
     * not from the latest response alone.
     */
    private List<BillBean> user_account = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "提现明细");
        // With both gestures off, the refresh layout cannot itself trigger onRefresh or
        // onLoadmore.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
    }


    @Override
    public RecyclerView.Adapter getAdapeter() {
        // The adapter is given this same dataList instance. Later clear and addAll calls on
        // dataList change what it shows once notifyDataSetChanged runs, so dataList must not be
        // reassigned elsewhere.
        dataList = new ArrayList<>();
        adapter = new CommonAdapter<BillBean>(this, R.layout.activity_account_detail, dataList) {
            @Override
            protected void convert(ViewHolder holder, BillBean o, int position) {
                holder.setText(R.id.desc, o.getAccount_remark());
                holder.setText(R.id.yu, o.getAccount_time());
                // R.id.time shows the amount with "元" appended, for example "12.5" becomes
                // "12.5元", while R.id.yu shows the time string.
                holder.setText(R.id.time, o.getAccount_money() + "元");
                holder.setText(R.id.tvbottom, o.getBottomString());
                // Only a bottom label of exactly "拒绝" turns the description red. Every other row
                // is set back to black explicitly, because a recycled view would otherwise keep
                // the colour from its previous binding.
                if (o.getBottomString().equals("拒绝")) {
                    ((TextView) holder.getView(R.id.desc)).setTextColor(Color.RED);
                } else {
                    ((TextView) holder.getView(R.id.desc)).setTextColor(Color.BLACK);
                }
            }
        };
        return adapter;
    }

    @Override
    public void loadData(boolean isRefresh) {
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .profit_detail(Environment.getUserID())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new CommonObserver2<CommonResonseBean<Profit1>>(multipleStatusView, refreshLayout) {
                            @Override
                            public void onSuccess(CommonResonseBean<Profit1> value) {
                                // Nothing in this method handles a reply that is not a success.
                                if (value.isScuccess()) {
                                    if (isRefresh) {
                                        dataList.clear();
                                    }
                                    Profit1 data = value.getData();
                                    List<Profit1.MoneyProfitBean> money_profit = data.getMoney_profit();
                                    // Each entry's bottom label comes from getPut_stateString, so
                                    // states 0, 1 and 2 always yield their fixed labels.
                                    List<BillBean> billBeans = StreamSupport.stream(money_profit).map(moneyProfitBean -> {
                                        BillBean billBean = new BillBean();
                                        billBean.setAccount_time(moneyProfitBean.getPut_addtime());
                                        billBean.setAccount_money(moneyProfitBean.getPut_money());
                                        billBean.setBottomString(moneyProfitBean.getPut_stateString());
                                        // The label "通过" gives the fixed remark "提现", and any
                                        // other non-null label gives put_content as the remark.
                                        // For example, state 2 gives "拒绝", the remark becomes
                                        // put_content, and the row shows in red. A null label,
                                        // possible only for an unlabelled state outside 0 to 2,
                                        // leaves the remark unset.
                                        if (moneyProfitBean.getPut_stateString() != null && moneyProfitBean.getPut_stateString().equals("通过")) {
                                            billBean.setAccount_remark("提现");
                                        } else if (moneyProfitBean.getPut_stateString() != null && !moneyProfitBean.getPut_stateString().equals("通过")) {
                                            billBean.setAccount_remark(moneyProfitBean.getPut_content());
                                        }
                                        return billBean;
                                    }).collect(Collectors.toList());
                                    if (billBeans != null) {
                                        user_account.addAll(billBeans);
                                    }
                                    if (user_account.size() > 0) {
                                        if (data == null || user_account.size() == 0) {
                                            try {
                                                multipleStatusView.showEmpty();
                                            } catch (Exception e) {

                                            }
                                        } else {
                                            // dataList is emptied and refilled with every
                                            // accumulated row, and then the adapter redraws all
                                            // rows.
                                            dataList.clear();
                                            dataList.addAll(user_account);
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // With no rows accumulated, the status view switches to
                                        // its empty state.
                                        multipleStatusView.showEmpty();
                                    }
                                }
                            }

                        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh passes true, so dataList is cleared before the new rows are merged in.
        loadData(true);
    }

    /**
     * Needs no arguments: the activity is started with an empty Bundle.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, Tixianmingxi.class);
    }
}
