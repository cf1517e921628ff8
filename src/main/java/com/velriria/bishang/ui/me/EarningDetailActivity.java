/*
 * Lists a user's reward entries, with title amount, description and time. The user id arrives as a
 * string extra. It is used for the first load in onCreate and again on each pull-to-refresh. Every
 * successful reply replaces the contents of dataList, the list the adapter was built with, and
 * then notifies the adapter. Load-more is disabled, and the one-argument loadData override does
 * nothing, so all loading goes through loadData(boolean, String).
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.AccountDetailBean;
import com.velriria.bishang.bean.BillBean;
import com.velriria.bishang.net.AdminNetManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class EarningDetailActivity extends RecyclerViewActivity {

    /**
     * Built in getAdapeter and notified after each successful load. It must be the adapter
     * wrapping dataList.
     */
    private CommonAdapter<BillBean> commonAdapter;

    private String userid;
    private List<BillBean> user_account;
    private ArrayList<BillBean> dataList;
    private CommonAdapter<BillBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras must not be null. open always supplies "userid" as a string.
        userid = getIntent().getExtras().getString("userid");
        refreshLayout.setEnableLoadmore(false);
        initTitleBarView(titlebar,"奖励明细");
        loadData(true,userid);
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // The list is created once here and later changed in place, never reassigned, so the
        // adapter keeps seeing the current rows.
        dataList=new ArrayList<>();
         commonAdapter =new CommonAdapter<BillBean>(this, R.layout.earn_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, BillBean o, int position) {
                // The amount sits between fixed text. For example, an account money of 5 gives the
                // title 获取5元.
                holder.setText(R.id.title,"获取"+o.getAccount_money()+"元");
                holder.setText(R.id.subTitle,o.getContent());
                holder.setText(R.id.time,o.getAccount_time());
            }
        };
        return commonAdapter;
    }

    @Override
    public void loadData(boolean isRefresh) {


    }

    public void loadData(boolean isRefresh, String mUserid) {

        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .billDetail(mUserid, "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<AccountDetailBean>>(multipleStatusView,refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<AccountDetailBean> value) {

                        // A reply that is not a success leaves the list and view state as they
                        // were.
                        if(value.isScuccess()){

                            AccountDetailBean data =value.getData();
                            user_account = data != null ? data.getUser_account() : null;
                            // A null data object, a null list or an empty list all show the empty
                            // state and stop before dataList is touched.
                            if(data==null||user_account==null||user_account.size()<=0){
                                multipleStatusView.showEmpty();
                                return ;
                            }
                            if (data == null || user_account.size() == 0) {
                                 try{
                                multipleStatusView.showEmpty();}catch (Exception e){}
                            } else {
                                // Clear then addAll replaces the old rows, so a refresh never
                                // duplicates entries.
                                dataList.clear();
                                dataList.addAll(user_account) ;
                                commonAdapter.notifyDataSetChanged();
                            }

                        }

                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData(true, userid);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    public static void open(int userid) {
        Bundle bundle = new Bundle();
        // Concatenation turns the int into the string the activity reads back. For example, 42
        // becomes "42".
        bundle.putString("userid",""+userid);
        ActivityUtils.startActivity(bundle, EarningDetailActivity.class);
    }
}
