/*
 * Lists the current user's reports in a refreshable screen built on RecyclerViewActivity.
 * getAdapeter creates dataList and an adapter over it. loadData fetches the whole report list and
 * replaces dataList's contents. Pull-to-refresh calls loadData again, and load-more is turned off
 * and left empty. Tapping a row opens ReportActivity with that row's bean.
 */
package com.velriria.bishang.ui.mainFragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.bishang.ImageUtils;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.ReportBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.me.ReportActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class ReportListActivity extends RecyclerViewActivity {
    private CommonAdapter<ReportBean> adapter;
    private ArrayList<ReportBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "举报维权");
        // Shows the content view straight away instead of a loading or empty state.
        multipleStatusView.showContent();
        // Only one page is fetched, so load-more is disabled and onLoadmore does nothing.
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // dataList is created here, so loadData and the click listener depend on getAdapeter
        // having run first.
        dataList = new ArrayList<>();
        adapter = new CommonAdapter<ReportBean>(this, R.layout.stv, dataList) {
            @Override
            protected void convert(ViewHolder holder, ReportBean o, int position) {
                SuperTextView view = holder.getView(R.id.stv);
                // Each row shows the task title, port_supply as text, and an icon loaded from
                // basePicUrl plus cate_pic.
                view.setLeftString(o.getTask_title()).setLeftBottomString(o.getPort_supply() + "").setLeftIcon(ImageUtils.getDrawable(RetrofitManager.basePicUrl + o.getCate_pic()));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes dataList directly, which lines up with the rows because the
                // adapter draws from that same list.
                ReportActivity.open(dataList.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return adapter;
    }

    @Override
    public void loadData(boolean isRefresh) {
        // bindToLifecycle ties the request to the activity's lifecycle, and results are observed
        // on the main thread so the adapter can be updated.
        RetrofitManager.getInstance().create(AdminNetManager.class).userreportlist(Environment.getUserID())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver2<CommonResonseBean<List<ReportBean>>>(refreshLayout) {
            @Override
            public void onSuccess(CommonResonseBean<List<ReportBean>> value) {
                if (value.isScuccess()) {
                    List<ReportBean> data = value.getData();
                    // A successful response with null data leaves the current list as it is; any
                    // non-null list, even an empty one, replaces it.
                    if (data != null) {
                        dataList.clear();
                        dataList.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * Passes an empty bundle, since this screen reads no extras.
     */
    public static void open() {

        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, ReportListActivity.class);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData(true);
    }
}
