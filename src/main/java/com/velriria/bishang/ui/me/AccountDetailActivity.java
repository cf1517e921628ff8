/*
 * Lists the current user's account records, each row showing a remark, a time and a signed amount.
 * The base RecyclerViewActivity obtains the adapter from getAdapeter, which also creates dataList.
 * That must happen before any response arrives, since onSuccess writes into that list. Every load
 * fetches the full record set for Environment.getUserID() and replaces the rows. Because load-more
 * is disabled and every request asks for page "0", refresh and load-more fetch the same data.
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.AccountDetailBean;
import com.velriria.bishang.bean.BillBean;
import com.velriria.bishang.bean.UserBean;
import com.velriria.bishang.net.AdminNetManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class AccountDetailActivity extends RecyclerViewActivity {


    private CommonAdapter<BillBean> adapter;
    private ArrayList<BillBean> dataList;
    /**
     * These fields hold the parts of the most recent successful response between loads.
     */
    private  List<BillBean> user_account;
    private UserBean userinfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar,"账户明细");
        // Load-more is switched off because loadData always requests the same page, "0".
        refreshLayout.setEnableLoadmore(false);

        loadData(true);

    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // The list is handed to the adapter by reference. Later clear and addAll calls on dataList
        // therefore change what the adapter shows once it is notified.
        dataList = new ArrayList<>();
        adapter = new CommonAdapter<BillBean>(this, R.layout.activity_account_detail, dataList) {
            @Override
            protected void convert(ViewHolder holder, BillBean o, int position) {
                holder.setText(R.id.desc, o.getAccount_remark());
                holder.setText(R.id.yu, o.getAccount_time());
                // State 0 gets a plus sign and any other state a minus sign. For example, money 50
                // with state 0 shows "+50元", and with state 1 shows "-50元".
                holder.setText(R.id.time, (o.getAccount_state() == 0 ? "+" : "-") + o.getAccount_money() + "元");
            }
        };
        return adapter;
    }



    @Override
    public void loadData(boolean isRefresh) {


        RetrofitManager.getInstance().create(AdminNetManager.class)
                .billDetail(Environment.getUserID(),"0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<AccountDetailBean>>(multipleStatusView, refreshLayout) {



                    @Override
                    public void onSuccess(CommonResonseBean<AccountDetailBean> value) {
                        // A response not flagged as successful changes neither the rows nor the
                        // status view here.
                        if (value.isScuccess()) {
                            AccountDetailBean data = value.getData();
                            // A null payload, or an empty record list below, shows the empty state
                            // and leaves the previous rows in dataList.
                            if (data == null) {
                                multipleStatusView.showEmpty();
                                return;
                            }
                            user_account = data.getUser_account();
                            userinfo = data.getUserinfo();
                            if (data == null || user_account.size() <= 0) {
                                multipleStatusView.showEmpty();
                                return;
                            }

                            if (data == null || user_account.size() == 0) {

                                try {
                                    multipleStatusView.showEmpty();
                                } catch (Exception e) {
                                    //忽略错误
                                }
                                return;
                            }

                            // Rows are replaced wholesale rather than appended, so repeated
                            // refreshes never duplicate entries.
                            dataList.clear();
                            dataList.addAll(user_account);
                            adapter.notifyDataSetChanged();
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
        loadData(true);
    }


    /**
     * Starts the screen with an empty bundle, because no extras are read.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, AccountDetailActivity.class);
    }
}
