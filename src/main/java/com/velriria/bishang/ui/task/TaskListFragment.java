/*
 * Lists the current user's tasks for one category and refreshes them from the server. The category
 * (`type`), an order id and a `who` marker come from the fragment arguments in `onCreate`.
 * `getAdapeter` builds `dataList` and `taskAdapter`, and the callback in `loadData` relies on both
 * existing. Each load replaces the whole list, fills every item's two display lines according to
 * `type`, and then redraws the adapter. Pull-to-refresh and load-more are turned off, so in
 * practice `onResume` triggers every reload.
 */
package com.velriria.bishang.ui.task;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.net.AdminNetManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mj.zippo.Environment;
import org.mj.zippo.RecyclerViewFragment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class TaskListFragment extends RecyclerViewFragment implements MultiItemTypeAdapter.OnItemClickListener{


    private TaskAdapter taskAdapter;
    private ArrayList<TaskBean> dataList;

    private int type;
    private String or_task_id = null;
    String who = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `getArguments()` must be non-null here; a missing "type" key reads as 0.
        type = getArguments().getInt("type");
        // Stays null when no "orderId" was passed, and null is then sent as-is in the request and
        // to the adapter.
        or_task_id = getArguments().getString("orderId");
        try {
            // `Bundle.getString` returns null for a missing key rather than throwing, so `who` can
            // end up null; `getAdapeter` copes with that through its own catch.
            who = getArguments().getString("who");
        }catch (Exception e){
            who = "";
        }

    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Fetches the user's tasks by user id, type and order id. The network call runs on an io
        // thread and the result is delivered on the main thread, so the callback can touch views
        // directly.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .users_task(Environment.getUserID(),type,or_task_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<List<TaskBean>>>(multipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TaskBean>> value) {
                        // A non-success response leaves the previous list contents in place and
                        // only switches to the empty state.
                        if (value.isScuccess()) {
                            List<TaskBean> data = value.getData();
                            // Clears the list first so the server's list fully replaces the old
                            // one; null data leaves the list empty.
                            dataList.clear();
                            dataList.addAll(data == null ? Collections.emptyList() : data);
                            // Example for type 2 with signup time T and finish time F: the center
                            // line becomes "任务时间:T" (task time) and the bottom line "完成时间:F"
                            // (completion time). Type 0 puts the task time on the bottom line and
                            // leaves the center empty. Any type other than 0–3 leaves both strings
                            // untouched.
                            for (int i =0; i < dataList.size();i++){
                                TaskBean taskBean = dataList.get(i);
                                switch (type){
                                    case 0:
                                        taskBean.setCenterString("");
                                        taskBean.setBottomString("任务时间:"+taskBean.getOr_signup_time());
                                        break;
                                    case 1:
                                        taskBean.setCenterString("任务时间:"+taskBean.getOr_signup_time());
                                        taskBean.setBottomString("");
                                        break;
                                    case 2:
                                        taskBean.setCenterString("任务时间:"+taskBean.getOr_signup_time());
                                        taskBean.setBottomString("完成时间:"+taskBean.getOr_time());
                                        break;
                                    case 3:
                                        taskBean.setCenterString("任务时间:"+taskBean.getOr_signup_time());
                                        taskBean.setBottomString("完成时间:"+taskBean.getOr_time());
                                        break;
                                }
                            }
                            // The whole list was replaced, so the entire adapter is redrawn rather
                            // than single items.
                            taskAdapter.notifyDataSetChanged();
                        }else{
                            // Any exception from showing the empty state is swallowed.
                            try {
                                multipleStatusView.showEmpty();
                            }catch (Exception e){

                            }
                        }
                    }
                })
        ;
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // Creates the list that `loadData` clears and refills before notifying `taskAdapter`,
        // which is built with this same reference.
        dataList = new ArrayList<>();
        taskAdapter = new TaskAdapter(getContext(),dataList,type);
        taskAdapter.setOrderId(or_task_id);
        try {
            // "xs" selects adapter flag 2 and anything else selects 0. A null `who` throws here
            // and also falls back to 0 in the catch.
            if(who.equals("xs")){
                taskAdapter.setflag(2);
            }else {
                taskAdapter.setflag(0);
            }
        }catch (Exception e){
            taskAdapter.setflag(0);
        }

        taskAdapter.setOnItemClickListener(this);
        // With both gestures disabled, `onLoadmore` and `onRefresh` run only if something
        // re-enables them.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        return taskAdapter;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // `loadData` ignores its flag, so load-more and refresh both reload the whole list.
        loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData(true);
    }

    /**
     * Tapping an item does nothing here.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a detail screen shows fresh data.
        loadData(true);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
