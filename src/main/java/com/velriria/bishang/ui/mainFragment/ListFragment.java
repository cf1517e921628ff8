/*
 * Paged task list for one category, whose id comes from the fragment arguments. It builds on
 * RecyclerViewFragment, which supplies refreshLayout and multipleStatusView and receives the
 * adapter from getAdapeter. loadTasks fetches one page using the current sort value. Refresh
 * resets the page to 1, load more increments it, and autoRefresh changes the sort and triggers a
 * refresh.
 */
package com.velriria.bishang.ui.mainFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mj.zippo.RecyclerViewFragment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class ListFragment  extends RecyclerViewFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read before loadTasks because the request sends it. Arguments must come from
        // newInstance, or getArguments is null.
        id = getArguments().getString("id");
        loadTasks(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Left empty, because all loading goes through loadTasks instead.
     */
    @Override
    protected void loadData(boolean isRefresh) {

    }

    private String id;
    private List<TaskBean> dataList = new ArrayList<>();

    public void loadTasks(boolean isRefresh) {
        // Sends the category id, the current sort value, which may be null, and the page number.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .tasks("",id,taskOrderBy,null,page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<List<TaskBean>>>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TaskBean>> value) {
                        if(value.getCode()==200){
                            // Page 1 replaces the list, and later pages append to it.
                            if(page==1){
                                dataList.clear();
                            }
                            dataList.addAll(value.getData()==null? Collections.emptyList():value.getData());
                            adapter.notifyDataSetChanged();

                        }
                    }
                });

    }
    @Override
    public RecyclerView.Adapter getAdapeter() {
        // Builds the adapter over dataList and stores it in the field. The loadTasks callback
        // notifies that field, so this must have run before a response arrives.
        adapter = new IndexCommonAdapter(getContext(), dataList);
        return adapter;
    }
    private IndexCommonAdapter adapter;
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        loadTasks(false);

    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page=1;
        loadTasks(true);
    }

    int page = 1;
    private String taskOrderBy=null;

    /**
     * Position 0 clears the sort value, and any other position is sent as text, so 2 becomes "2".
     * Whether the triggered refresh sees the new value depends on when refreshLayout fires
     * onRefresh relative to these assignments.
     */
    public void autoRefresh(int position) {

        refreshLayout.autoRefresh();
        if(position==0){
            taskOrderBy=null;
        }else{
            taskOrderBy =""+position;
        }
    }
    /**
     * Stores the category id under "id", which onCreateView reads back.
     */
    public static Fragment newInstance(String id) {
        ListFragment listFragment = new ListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("id",id);
        listFragment.setArguments(arguments);
        return listFragment;
    }
}
