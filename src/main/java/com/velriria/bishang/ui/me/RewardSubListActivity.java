/*
 * Lists the sub-orders taken on one of the user's reward tasks, for the task and state carried by
 * a GridBean. Rows come in pages from users_sub_reward: a refresh resets page to 1 and replaces
 * dataList, while a load-more moves to the next page and appends to it. The list is reloaded from
 * page 1 on every resume. Tapping a row opens ShenheActivity only when the grid's title is "未审核".
 */
package com.velriria.bishang.ui.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.GridBean;
import com.velriria.bishang.bean.SubTaskBean;
import com.velriria.bishang.net.AdminNetManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

/*
 *悬赏子任务
 */
public class RewardSubListActivity extends RecyclerViewActivity {


    private ArrayList<SubTaskBean> dataList;
    private CommonAdapter<SubTaskBean> commonAdapter;
    /**
     * Carries the task id and type used by each load and the title checked on each tap.
     */
    private GridBean gridBean;
    private String title;
    /**
     * 1-based page of the list: a refresh asks for page 1, each load-more for the next one.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The GridBean is stored under the key "type", the same key open uses. Its title is
        // appended to the "子任务" prefix to build the screen title. It is read first: the base
        // onCreate already loads the list.
        gridBean = getIntent().getExtras().getParcelable("type");
        super.onCreate(savedInstanceState);
        title="子任务"+gridBean.getTitle();

        initTitleBarView(titlebar,title);
        loadData(true);
    }


    @Override
    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<SubTaskBean>(this,R.layout.task_list_item,dataList) {
            @SuppressLint("SimpleDateFormat")
            @Override
            protected void convert(ViewHolder holder, SubTaskBean o, int position) {
                holder.setText(R.id.titleTv,o.getA_title());
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // addtime is in seconds; multiplying by 1000L gives the milliseconds
                // SimpleDateFormat expects, so 86400 becomes 86400000. The long literal keeps the
                // product from overflowing int.
                holder.setText(R.id.wanchengshijian,"发布时间:"+dateFormat.format(Long.valueOf(o.getAddtime()*1000L)));
               holder.setText(R.id.moneyTv,"¥"+o.getOrder_money()+"元");

                // Shows the taker as name(code) followed by 已接.
                holder.setText(R.id.renwushijian,String.format("%s(%s),已接",o.getUsername(),o.getUser_code())
               );
               Glide.with(RewardSubListActivity.this).
                       load(RetrofitManager.basePicUrl+o.getCate_pic()).error(R.mipmap.demo_three).into((ImageView)holder.getView(R.id.cv));
               // The tips button is always hidden on this list.
               holder.getView(R.id.tips).setVisibility(View.GONE);
               holder.getView(R.id.contentItem).setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                    // Only rows of the "未审核" grid react to taps, opening ShenheActivity with the
                    // row's orderid as a string.
                    if(gridBean.getTitle().equals("未审核")){
                        ShenheActivity.open(dataList.get(position).getOrderid()+"");
                    }

                   }
               });

            }
        };
        return commonAdapter;
    }

    /*
     *悬赏子任务列表
     */
    @Override
    public void loadData(boolean isRefresh) {
        // The request is keyed by the stored userid, by the grid's task id and type, and by page.
        page = isRefresh ? 1 : page + 1;
        RetrofitManager.getInstance().create(AdminNetManager.class).users_sub_reward(
                SPUtils.getInstance().getString("userid"),gridBean.getTaskId()
                 ,gridBean.getType(),page)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                subscribe(new CommonObserver2<CommonResonseBean<List<SubTaskBean>>>( multipleStatusView,refreshLayout) {
            @Override
            public void onSuccess(CommonResonseBean<List<SubTaskBean>> value) {
                // An empty or missing page returns before dataList is touched. On a refresh the
                // empty view is shown while the old rows stay in dataList; on a load-more, page
                // has already moved forward.
                if(value.getData()==null||value.getData().size()==0){
                    if(isRefresh){
                        try {
                            // Any exception from showEmpty is swallowed so the callback still
                            // returns normally.
                            multipleStatusView.showEmpty();
                        }catch (Exception e){

                        }
                    }
                    return;
                }
                // Clearing only on refresh lets load-more pages accumulate.
                if(isRefresh){
                    dataList.clear();
                }
                dataList.addAll(value.getData());
                commonAdapter.notifyDataSetChanged();
            }
        });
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
    protected void onResume() {
        // Reloads page 1 each time the screen comes back to the foreground, for example after
        // ShenheActivity closes, so changes made while another screen was on top show up.
        super.onResume();
        loadData(true);
    }

    public static void open(GridBean gridBean){
        Bundle b=new Bundle();
        b.putParcelable("type",gridBean);
        ActivityUtils.startActivity(b,RewardSubListActivity.class);
    }

}
