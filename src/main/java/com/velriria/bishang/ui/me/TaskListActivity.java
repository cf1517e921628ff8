/*
 * Shows the signed-in user's tasks for one status code (0 to 3) in a pull-to-refresh list. open
 * puts the code in the extras, onCreate reads it before the base class starts, and loadData sends
 * it to getUsersTask with the user id stored under "userid". A non-empty reply replaces dataList,
 * which is the list getAdapeter binds the adapter to, while an empty reply shows the empty state.
 * The same code decides which date rows each item shows, and it is passed to the detail screen
 * when an item is tapped.
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.TaskDetailBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.task.DoWorkDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class TaskListActivity extends RecyclerViewActivity {
    private int type;
    private String taskId;
    private String title;
    private CommonAdapter<TaskDetailBean> adapter;
    private ArrayList<TaskDetailBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Expects the extras written by open(). A screen started without them has no bundle to
        // read the type from. It is read first: the base onCreate already loads the list.
        type = getIntent().getExtras().getInt("type");
        super.onCreate(savedInstanceState);
        // A code outside 0 to 3 matches no case, so the title bar gets a null title.
        switch (type) {
            case 0:
                title = "未完成的任务";
                break;
            case 1:
                title = "已完成的任务";
                break;
            case 2:
                title = "未通过的任务";
                break;
            case 3:
                title = "未审核的任务";
                break;
        }
        initTitleBarView(titlebar, title);
        loadData(true);
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {

        // dataList is created here and shared by reference with the adapter, so the clear and
        // addAll in loadData change what the adapter shows.
        dataList = new ArrayList<>();
        adapter = new CommonAdapter<TaskDetailBean>(this, R.layout.task_list_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, TaskDetailBean o, int position) {

                try {
                    // The image URL is the server base plus the category picture path. A failed
                    // load shows the demo placeholder, and any exception while setting up the load
                    // is swallowed so the rest of the row still binds.
                    Glide.with(mContext).load(RetrofitManager.baseUrl + o.getCate_pic()).error(R.mipmap.demo_three).into((ImageView) holder.getView(R.id.cv));
                } catch (Exception e) {

                }
                holder.setText(R.id.titleTv, o.getTask_title());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


                // The task-time row is shown only when getJie() is non-empty, but the time it
                // prints comes from getJie_time(). INVISIBLE keeps the row's space, so rows stay
                // the same height.
                if (TextUtils.isEmpty(o.getJie()))
                    holder.getView(R.id.renwushijian).setVisibility(View.INVISIBLE);
                else {
                    holder.getView(R.id.renwushijian).setVisibility(View.VISIBLE);
                    // Seconds are cast to long before the multiply, so the millisecond value is
                    // computed in long arithmetic: 1500 becomes 1,500,000 ms. It is formatted in
                    // the device time zone.
                    holder.setText(R.id.renwushijian, "任务时间" + sdf.format(new Date(((long) o.getJie_time() * 1000))));
                }

                // The completion time is shown only for codes 1 and 3. order_time is a decimal
                // string of seconds, and a value that Long.parseLong rejects throws while the row
                // binds.
                if (type == 1 || type == 3) {
                    holder.getView(R.id.wanchengshijian).setVisibility(View.VISIBLE);
                    holder.setText(R.id.wanchengshijian, "完成时间" + sdf.format(new Date(Long.parseLong(o.getOrder_time()) * 1000)));
                } else {
                    holder.getView(R.id.wanchengshijian).setVisibility(View.INVISIBLE);
                }

                holder.setText(R.id.moneyTv, "¥" + o.getOrder_money() + "元");
                holder.getView(R.id.contentItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured when this row was last bound.
                        DoWorkDetailActivity.open(type, dataList.get(position));
                    }
                });

            }
        };
        return adapter;
    }

    @Override
    public void loadData(boolean isRefresh) {
        // Results are delivered on the main thread, and the observer is also given the status view
        // and the refresh layout.
        RetrofitManager
                .getInstance()
                .create(AdminNetManager.class)
                .getUsersTask(SPUtils.getInstance().getString("userid"), String.valueOf(type))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<List<TaskDetailBean>>>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TaskDetailBean>> value) {
                        // A null or empty list leaves the previous items in place and only
                        // switches to the empty view; an exception from that switch is ignored.
                        if (value.getData()!=null && value.getData().size() > 0) {
                            dataList.clear();
                            dataList.addAll(value.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            try {
                                multipleStatusView.showEmpty();
                            } catch (Exception e) {
                            }
                        }
                    }
                    @Override
                    public boolean onFailure(Throwable e) {
                        return true;
                    }
                });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData(true);
    }

    /**
     * The int is stored under "type", the key onCreate reads.
     */
    public static void open(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ActivityUtils.startActivity(bundle, TaskListActivity.class);
    }
}
