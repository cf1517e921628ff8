/*
 * Lists the current user's rewards of one type in a RecyclerView. onCreate reads the type from the
 * fragment arguments, and getAdapeter builds the backing list and the TaskAdapter. loadData then
 * fetches users_reward for the user id and type, fills the list, sets each item's two label
 * strings according to the type, and refreshes the adapter. A load runs on every resume with
 * refresh set, so returning to this screen replaces the list rather than appending to it.
 */
package com.velriria.bishang.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.task.TaskAdapter;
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

public class RewardListFragment extends RecyclerViewFragment implements MultiItemTypeAdapter.OnItemClickListener {


    /**
     * Created in getAdapeter together with dataList; the response handler calls
     * notifyDataSetChanged on it after editing the list.
     */
    private TaskAdapter taskAdapter;
    /**
     * The adapter receives this same instance, so the handler edits it in place; clearing or
     * adding here changes what the adapter shows once it is notified.
     */
    private ArrayList<TaskBean> dataList;
    private Integer type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent, so a missing argument behaves as type 0.
        type = getArguments().getInt("type");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with refresh set each time the fragment resumes, replacing any earlier contents.
        loadData(true);
    }

    @Override
    protected void loadData(boolean isRefresh) {

        // The request is subscribed on the IO scheduler and its result is delivered on the main
        // thread, where the list and adapter are changed.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .users_reward(Environment.getUserID(), type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<List<TaskBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TaskBean>> listCommonResonseBean) {
                        if (listCommonResonseBean.isScuccess()) {
                            List<TaskBean> data = listCommonResonseBean.getData();
                            // With refresh the old items are dropped first; with false the new
                            // items are appended after the existing ones.
                            if (isRefresh) {
                                dataList.clear();
                            }
                            // A null data field adds nothing, so a successful refresh without data
                            // leaves the list empty.
                            dataList.addAll(data == null ? Collections.emptyList() : data);


                            // Labels are recomputed for every item in the list, including items
                            // kept from earlier loads; each case overwrites both strings, so a
                            // repeat pass gives the same result.
                            for (int i = 0; i < dataList.size(); i++) {
                                TaskBean taskBean = dataList.get(i);
                                // The type decides where the start time appears. Types 0, 2, 4 and
                                // 5 leave the center empty and put "起始时间:" plus the start time at
                                // the bottom. Type 1 puts that text in the center and leaves the
                                // bottom empty. A type outside 0–5 leaves both strings unchanged.
                                switch (RewardListFragment.this.type) {
                                    case 0:
                                        taskBean.setCenterString("");
                                        taskBean.setBottomString("起始时间:"+taskBean.getTask_start_time());
                                        break;
                                    case 1:
                                        taskBean.setCenterString("起始时间:"+taskBean.getTask_start_time());
                                        taskBean.setBottomString("");
                                        break;
                                    case 2:
                                        taskBean.setCenterString("");
                                        taskBean.setBottomString("起始时间:"+taskBean.getTask_start_time());
                                        break;
                                    // Type 3 is the only case that also shows getTask_ok_time: the
                                    // start time goes in the center and "完成时间:" plus that time
                                    // goes at the bottom.
                                    case 3:
                                        taskBean.setCenterString("起始时间:"+taskBean.getTask_start_time());
                                        taskBean.setBottomString("完成时间:"+taskBean.getTask_ok_time());
                                        break;
                                    case 4:
                                        taskBean.setCenterString("");
                                        taskBean.setBottomString("起始时间:"+taskBean.getTask_start_time());
                                        break;
                                    case 5:
                                        taskBean.setCenterString("");
                                        taskBean.setBottomString("起始时间:"+taskBean.getTask_start_time());
                                        break;
                                }
                            }

                            // A single full notify runs after every label is set, so rows never
                            // show half-updated items.
                            taskAdapter.notifyDataSetChanged();
                        } else {
                            // A non-success response shows the empty state; if showing it throws,
                            // the hosting activity is finished instead.
                            try {
                                multipleStatusView.showEmpty();
                            } catch (Exception e) {
                                getActivity().finish();
                            }
                        }
                    }
                });

    }
    private void loadData1(boolean isRefresh) {

        RetrofitManager.getInstance().create(AdminNetManager.class)
                .users_reward(Environment.getUserID(), type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<List<TaskBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TaskBean>> listCommonResonseBean) {
                        if (listCommonResonseBean.isScuccess()) {
                            List<TaskBean> data = listCommonResonseBean.getData();
                            if (isRefresh) {
                                dataList.clear();
                            }
                            dataList.addAll(data == null ? Collections.emptyList() : data);


                            for (int i = 0; i < dataList.size(); i++) {
                                TaskBean taskBean = dataList.get(i);
                                switch (RewardListFragment.this.type) {
                                    case 0:
                                        taskBean.setCenterString("");
                                        taskBean.setBottomString("起始时间:"+taskBean.getTask_start_time());
                                        break;
                                    case 1:
                                        taskBean.setCenterString("起始时间:"+taskBean.getTask_start_time());
                                        taskBean.setBottomString("");
                                        break;
                                    case 2:
                                        taskBean.setCenterString("");
                                        taskBean.setBottomString("起始时间:"+taskBean.getTask_start_time());
                                        break;
                                    case 3:
                                        taskBean.setCenterString("起始时间:"+taskBean.getTask_start_time());
                                        taskBean.setBottomString("完成时间:"+taskBean.getTask_ok_time());
                                        break;
                                    case 4:
                                        taskBean.setCenterString("");
                                        taskBean.setBottomString("起始时间:"+taskBean.getTask_start_time());
                                        break;
                                    case 5:
                                        taskBean.setCenterString("");
                                        taskBean.setBottomString("起始时间:"+taskBean.getTask_start_time());
                                        break;
                                }
                            }

                            taskAdapter.notifyDataSetChanged();
                        } else {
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
        // Each call builds a fresh list and adapter. The response handler and the adapter must
        // share this one list for updates to show.
        dataList = new ArrayList<>();
        taskAdapter = new TaskAdapter(getContext(), dataList,type);
        taskAdapter.setOnItemClickListener(this);
        taskAdapter.setflag(1);
        // Both gestures are disabled, so pulling does not trigger onRefresh or onLoadmore; data
        // arrives through onResume.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        return taskAdapter;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Loads in append mode, keeping the existing items.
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
        // Returning false leaves long clicks unconsumed.
        return false;
    }
}
