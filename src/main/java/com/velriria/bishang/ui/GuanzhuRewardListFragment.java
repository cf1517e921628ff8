/*
 * Shows a user's reward tasks of one category (type) for one id. It reloads the whole list from
 * the server every time the fragment resumes. type and id come from the arguments in onCreate.
 * getAdapeter creates the list and adapter that loadData fills, so loadData needs it to have run
 * first. After each load, every item's two display strings are rewritten according to type, and
 * the adapter is told the data changed. Pull-to-refresh and load-more are switched off in
 * getAdapeter, so in practice the data changes through onResume.
 */
package com.velriria.bishang.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.task.GuanzhuAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mj.zippo.RecyclerViewFragment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class GuanzhuRewardListFragment extends RecyclerViewFragment implements MultiItemTypeAdapter.OnItemClickListener {


    private ArrayList<TaskBean> dataList;
    private GuanzhuAdapter taskAdapter;
    private Integer type;
    String id;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when "type" is absent, so type is never null when it is unboxed in the
        // switch below.
        type = getArguments().getInt("type");
        id = getArguments().getString("id");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from another screen,
        // and each resume replaces the list rather than adding to it.
        loadData(true);
    }

    @Override
    protected void loadData(final boolean isRefresh) {
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .users_reward(id,type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<List<TaskBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TaskBean>> value) {
                        if (value.isScuccess()) {
                            List<TaskBean> data = value.getData();
                            if (isRefresh) {
                                dataList.clear();
                            }
                            // A null list from the server counts as empty, so a refresh with no
                            // data leaves the list cleared.
                            dataList.addAll(data==null?Collections.emptyList():data);
                            // Labels are rewritten for every item held, including items kept from
                            // an earlier non-refresh load. Types 0, 2, 4 and 5 put the start time
                            // at the bottom; type 1 puts it in the center; type 3 puts start in
                            // the center and finish at the bottom. Any other type leaves the
                            // strings unchanged.
                            for (int i = 0; i < dataList.size(); i++) {
                                TaskBean o = dataList.get(i);
                                switch (type) {
                                    case 0:
                                        o.setCenterString("");
                                        o.setBottomString("起始时间:"+o.getTask_start_time());
                                        break;
                                    case 1:
                                        o.setCenterString("起始时间:"+o.getTask_start_time());
                                        o.setBottomString("");
                                        break;
                                    case 2:
                                        o.setCenterString("");
                                        o.setBottomString("起始时间:"+o.getTask_start_time());
                                        break;
                                    case 3:
                                        o.setCenterString("起始时间:"+o.getTask_start_time());
                                        o.setBottomString("完成时间:"+o.getTask_ok_time());
                                        break;
                                    case 4:
                                        o.setCenterString("");
                                        o.setBottomString("起始时间:"+o.getTask_start_time());
                                        break;
                                    case 5:
                                        o.setCenterString("");
                                        o.setBottomString("起始时间:"+o.getTask_start_time());
                                        break;
                                }
                            }
                            taskAdapter.notifyDataSetChanged();
                        } else {
                            // If showing the empty state throws, the hosting activity is closed
                            // instead.
                            try {
                                multipleStatusView.showEmpty();
                            } catch (Exception e) {
                                getActivity().finish();
                            }
                        }
                    }

                });
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // The list instance given to the adapter is the one loadData clears and fills, so it must
        // not be reassigned elsewhere.
        dataList = new ArrayList<>();
        taskAdapter = new GuanzhuAdapter(getContext(), dataList,type);
        taskAdapter.setOnItemClickListener(this);
        // The adapter gets the type here as well as the flag 1.
        taskAdapter.setflag(1);
        // disable loadmore and refresh
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        return taskAdapter;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        loadData(true);
    }



    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
