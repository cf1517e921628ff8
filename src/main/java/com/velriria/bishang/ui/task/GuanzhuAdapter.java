/*
 * Renders TaskBean items into task_list_item rows, filling in the picture, title, two time lines
 * and price, and hiding the delete button. A row opens the task detail screen only after
 * setflag(1) has been called; otherwise taps do nothing.
 */
package com.velriria.bishang.ui.task;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.mj.zippo.http.RetrofitManager;

public class GuanzhuAdapter extends CommonAdapter<TaskBean> {
    private int type;
    private String orderId;
    private int flag;

    public GuanzhuAdapter(Context context, List datas, int type) {
        super(context, R.layout.task_list_item, datas);
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, TaskBean o, int position) {
        holder.getView(R.id.btnDelete).setVisibility(View.GONE);
        ImageView cv = holder.getView(R.id.cv);
        // Pictures here join cate_pic to basePicUrl, not to baseUrl as the other task screens do.
        Glide.with(mContext).load(RetrofitManager.basePicUrl + o.getCate_pic()).into(cv);
        holder.setText(R.id.titleTv, o.getTask_title());//标题

        holder.setText(R.id.renwushijian, o.getCenterString());
        holder.setText(R.id.wanchengshijian, o.getBottomString());
        holder.setText(R.id.moneyTv, "¥" + o.getTask_money());

        // position is captured when the row is bound. At click time the item at that index in
        // mDatas supplies the task id and or_id, opened in SHOWTASK mode.
        holder.getView(R.id.contentItem).setOnClickListener(v -> {
            if (flag == 1) {
                TaskDetailActivity.open("" + mDatas.get(position).getTask_id(), TaskDetailActivity.SHOWTASK,
                        mDatas.get(position).getOr_id());
            }
        });
    }

    /**
     * flag starts at 0, so rows stay inert until a caller passes 1.
     */
    public void setflag(int flag) {
        this.flag = flag;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
