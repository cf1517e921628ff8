/*
 * Lists the help questions of one category, passed as procate_id in the starting intent, on the
 * shared recycler-view screen that RecyclerViewActivity provides. getAdapeter creates the backing
 * list and adapter, and loadData appends the fetched questions to that list. Refresh and load-more
 * are switched off, so the list is filled by the load that runs during setup.
 */
package com.velriria.bishang.ui.mainFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.bishang.bean.QuestionBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.adapter.QuestionAdatper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class HelpListActivity extends RecyclerViewActivity {

    /**
     * Raw list shared with adatper; loadData appends to it.
     */
    private ArrayList dataList;
    private QuestionAdatper adatper;
    private int procate_id;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requires extras. With no extras at all this throws, and a missing key yields 0. open()
        // always supplies the key. Read before super.onCreate, whose first loadData sends it.
        procate_id=getIntent().getExtras().getInt("procate_id");
        super.onCreate(savedInstanceState);

        initTitleBarView(titlebar,"教程帮助");

        // Pull gestures are turned off, matching the empty onRefresh and onLoadmore handlers.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public RecyclerView.Adapter getAdapeter( ) {
        dataList=new ArrayList();
        adatper=new QuestionAdatper(this,dataList);
        return adatper;

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

    }

    @Override
    public void loadData(boolean mRefresh) {

        RetrofitManager.getInstance().create(AdminNetManager.class)
                .help(""+procate_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<List<QuestionBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<QuestionBean>> value) {
                        // An unsuccessful response, or one with null data, leaves the list
                        // unchanged.
                        if (value.isScuccess()){
                            List<QuestionBean> data = value.getData();
                            dataList.addAll(data == null ? Collections.emptyList() : data);
                            adatper.notifyDataSetChanged();
                        }
                    }
                });

    }


    /**
     * typeid is stored under the key that onCreate reads back.
     */
    public static void open(int typeid){
        Bundle bundle=new Bundle();
        bundle.putInt("procate_id",typeid);
        ActivityUtils.startActivity(bundle,HelpListActivity.class);
    }
}
