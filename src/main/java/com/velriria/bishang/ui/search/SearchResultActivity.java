/*
 * Lists tasks matching a keyword passed in by open. The keyword is read from the intent when the
 * adapter is created. loadData sends it with the current page to AdminNetManager.tasks and fills
 * the shared dataList that the adapter displays. Refresh resets to page 1, and load-more advances
 * the page.
 */
package com.velriria.bishang.ui.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.mainFragment.IndexCommonAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * desc：搜索结果
 */
public class SearchResultActivity extends RecyclerViewActivity {
    private IndexCommonAdapter adapter;
    private List<TaskBean> dataList = new ArrayList<>();
    private String key;
    private String cateid;//分类
    private String orderBy; //排序
    /**
     * Page number sent with each request: it starts at 1, onRefresh sets it back to 1, and
     * onLoadmore increments it before its request.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "搜索结果");
        // Turns off the load-more gesture, so under this setting the list is reloaded by refresh
        // but not paged.
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // getExtras is non-null when launched through open, which always puts the key; starting
        // this activity without extras would throw here.
        key = getIntent().getExtras().getString("key");
        adapter = new IndexCommonAdapter(this, dataList);
        return adapter;
    }

    @Override
    public void loadData(final boolean isRefresh) {

        RetrofitManager.getInstance().
                create(AdminNetManager.class)
                .tasks("1", null, null, key, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean<List<TaskBean>>>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TaskBean>> value) {
                        if (value.getCode() == 200) {
                            // A refresh replaces the list and a load-more appends to it. Null data
                            // adds nothing, and the adapter is told either way.
                            if (isRefresh) {
                                dataList.clear();
                            }
                            if(value.getData()!=null){
                                dataList.addAll(value.getData());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            //接口成功但code错误时显示空界面
                            try {
                                multipleStatusView.showEmpty();
                            }catch (Exception exception){

                            }
                        }
                    }
                });
    }

    public static void open(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("key", keyword);
        ActivityUtils.startActivity(bundle, SearchResultActivity.class);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is raised before the call, so the first load-more asks for page 2; with
        // isRefresh false the results are appended.
        page++;
        loadData(false);

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        loadData(true);
    }
}
