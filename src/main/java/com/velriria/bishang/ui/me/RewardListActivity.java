/*
 * Lists the user's own reward tasks in one of four states, chosen by an int passed to open. The
 * type sets the title, maps to the state code sent to users_reward, decides whether each row shows
 * the tips button, and decides what a row tap does. getAdapeter builds the adapter over dataList,
 * and the refresh and load-more callbacks both lead back to loadData.
 */
package com.velriria.bishang.ui.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.task.LookTaskBaseActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

/*
 *悬赏
 */
public class RewardListActivity extends RecyclerViewActivity {

    private ArrayList<TaskBean> dataList;
    private CommonAdapter<TaskBean> commonAdapter;
    /**
     * The value passed to open, normally 1 to 4. It also indexes the five-element state array in
     * loadData, so it must stay within 0 to 4.
     */
    private int type;
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // For a type outside 1 to 4, no case matches and title stays null. It is read first: the
        // base onCreate already loads the list.
        type = getIntent().getExtras().getInt("type");
        super.onCreate(savedInstanceState);
        // Each type from 1 to 4 has its own title text; any other value leaves title null.
        switch (type){
            case 1:
                title="我的悬赏已完成";
                break;
            case 2:
                title="我的悬赏已通过";
                break;
            case 3:
                title="我的悬赏未审核";
                break;
            case 4:
                title="我的悬赏未通过";
                break;
        }
        initTitleBarView(titlebar,title);
        loadData(true);
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // dataList is created here, so it exists only once the adapter has been built, and
        // loadData's callback depends on that.
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<TaskBean>(this,R.layout.task_list_item,dataList) {
            @SuppressLint("SimpleDateFormat")
            @Override
            protected void convert(ViewHolder holder, TaskBean o, int position) {
                holder.setText(R.id.titleTv,o.getTask_title());
                SimpleDateFormat timeFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
               // The price reads ¥, then the task money, then 元; for example, money 5 gives "¥5元".
               holder.setText(R.id.moneyTv,"¥"+o.getTask_money()+"元");
               if(type==1) {
                   holder.getView(R.id.renwushijian).setVisibility(View.VISIBLE);
                   holder.getView(R.id.renwushijian).setVisibility(View.INVISIBLE);
                   SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
               }else {
                   holder.getView(R.id.renwushijian).setVisibility(View.INVISIBLE);
               }
                /*
                 未审核 已通过 已完成 未通过
                 */
                SuperButton superBtn = holder.getView(R.id.tips);
                // Types 1 and 2 show the tips button on every row, while types 3 and 4 hide it.
                switch (type){
                    case 1:
                        superBtn.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        superBtn.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        superBtn.setVisibility(View.GONE);
                        break;
                    case 4:
                        superBtn.setVisibility(View.GONE);

                        break;
                }
                // Falls back to demo_three when the picture fails to load.
                Glide.with(RewardListActivity.this).
                        load(RetrofitManager.basePicUrl+o.getCate_pic()).error(R.mipmap.demo_three).into((ImageView)holder.getView(R.id.cv));

                holder.getView(R.id.contentItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only type 4 rows open LookTaskBaseActivity, passing the row's TaskBean;
                        // position is the value captured when the row was bound.
                        if(type==2){
                            TaskBean bean = dataList.get(position);
                        }else if(type==4){
                            LookTaskBaseActivity.open(dataList.get(position));
                        }
                    }
                });

            }
        };
        return commonAdapter;
    }



    private void revoke(TaskBean o) {
        prompDialog.showLoading("请等待");

    }

    @Override
    public void loadData(boolean isRefresh) {
        // task/my_reward is not paged and its states are 3, 2, 1 and 5 for this screen's types 1 to
        // 4, so every load replaces the list.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .users_reward(Environment.getUserID(), new int[]{0, 3, 2, 1, 5}[type])
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<List<TaskBean>>>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TaskBean>> value) {
                        // The list is cleared before new data is added, so a null data field
                        // leaves the screen empty.
                        dataList.clear();
                        if (value.getData() != null) {
                            dataList.addAll(value.getData());
                        }
                        commonAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more has the same effect as refresh, because loadData ignores isRefresh.
        loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData(true);
    }
    /**
     * Pass 1 to 4: only those values give both a title and a state code.
     */
    public static void open(int type){
        Bundle b=new Bundle();
        b.putInt("type",type);
        ActivityUtils.startActivity(b,RewardListActivity.class);
    }


}
