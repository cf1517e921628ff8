/*
 * Shows four status cells in a grid for one task. A tap stamps the task id onto the chosen
 * GridBean and opens RewardSubListActivity with it. The task id comes in as a String extra that
 * open puts there. initView must run before setData, because setData fills the list and notifies
 * the adapter that initView creates.
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.GridBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class MyRewardSubActivity extends MultiStatusActivity implements MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CommonAdapter<GridBean> adapter;
    private ArrayList<GridBean> dataList;
    private String task_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "我的悬赏子任务");
        ButterKnife.bind(this);
        // getExtras() must be non-null, so the screen has to be started through open or with a
        // "task_id" extra.
        task_id = getIntent().getExtras().getString("task_id");
        initView();
        setData();
    }

    private void setData() {
        // The second number in each GridBean is 1 for "已完成", 0 for "未完成", 2 for "未通过" and 3 for
        // "未审核". These differ from the constants in MyRewardActivity.
        dataList.addAll(Arrays.asList(new GridBean("已完成", 1),
                new GridBean("未完成", 0), new GridBean("未通过", 2),new GridBean("未审核", 3)));
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        // With four columns and four cells, the whole grid fits on one row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        dataList = new ArrayList<>();
        adapter = new CommonAdapter<GridBean>(this, R.layout.simple_grid, dataList) {
            @Override
            protected void convert(ViewHolder holder, GridBean o, int position) {
                holder.setText(R.id.gridItemTv, o.getTitle());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_reward_sub_list;
    }

    public static void open(int taskId) {
        Bundle bundle = new Bundle();
        // The int id is stored as a String, which is how onCreate reads it back.
        bundle.putString("task_id", taskId + "");
        ActivityUtils.startActivity(bundle, MyRewardSubActivity.class);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        GridBean gridBean = dataList.get(position);
        // The same GridBean in dataList is updated on each tap before it is handed on, so it
        // always carries this screen's task_id.
        gridBean.setTaskId(task_id);
        RewardSubListActivity.open(gridBean);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
