/*
 * Binds TaskBean rows into task_list_item views with a picture, title, two descriptive lines and a
 * price. On each row a delete button is shown or hidden according to flag, type and sometimes the
 * task state. Pressing it calls a delete endpoint and drops the row when the server reports
 * success. Tapping the row opens a screen chosen by flag and type. type is fixed when the adapter
 * is built, and flag comes from setflag; both are read at bind time and again inside the click
 * handlers.
 */
package com.velriria.bishang.ui.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.CheckTaskActivity;
import com.velriria.bishang.ui.RewardManagerActivity;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class TaskAdapter extends CommonAdapter<TaskBean> {

    private String orderId;
    /**
     * Defaults to 0 and is set only through setflag. The click lambdas read the field when a click
     * happens, so a later change affects rows that are already bound even before they rebind.
     */
    private int flag;
    /**
     * Row category, fixed at construction; the branches below check the values 0 to 5.
     */
    private int type;

    public TaskAdapter(Context context, List datas, int type) {
        super(context, R.layout.task_list_item, datas);
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, TaskBean o, int position) {
        // Captured because inside the anonymous observers "this" would be the observer, not the
        // adapter.
        final TaskAdapter adapter = this;
        // Base rule: hidden for type 0 or 1, shown otherwise. The blocks for flag 0, 1 and 2 below
        // replace this result, so it stands only for other flag values.
        if (this.type != 1 && this.type != 0) {
            holder.getView(R.id.btnDelete).setVisibility(View.VISIBLE);
        } else holder.getView(R.id.btnDelete).setVisibility(View.GONE);
        // With flag 1 the button is hidden for type 1 or 2, and for other types it is hidden when
        // the type is 0 or the task state is 2. For example, type 3 with state 2 gives GONE, and
        // type 4 with state 1 gives VISIBLE.
        if (flag == 1) {
            if (this.type == 2 || this.type == 1) {
                holder.getView(R.id.btnDelete).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.btnDelete).setVisibility(View.VISIBLE);
                if (type == 0 || mDatas.get(position).getTask_state() == 2) {
                    holder.getView(R.id.btnDelete).setVisibility(View.GONE);
                } else holder.getView(R.id.btnDelete).setVisibility(View.VISIBLE);
            }
        }
        // With flag 0 the button is hidden for type 1, and otherwise only when type is 0 and the
        // state is 2 together. For example, type 0 with state 1 stays VISIBLE.
        if (flag == 0) {
            if (type == 1) {
                holder.getView(R.id.btnDelete).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.btnDelete).setVisibility(View.VISIBLE);
                if (type == 0 && mDatas.get(position).getTask_state() == 2) {
                    holder.getView(R.id.btnDelete).setVisibility(View.GONE);
                } else holder.getView(R.id.btnDelete).setVisibility(View.VISIBLE);
            }
        }
        // With flag 2 the net effect is hidden for type 0 or 1 and visible for every other type.
        if (flag == 2) {
            if (this.type == 0 || this.type == 1) {
                holder.getView(R.id.btnDelete).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.btnDelete).setVisibility(View.VISIBLE);
                if (this.type == 0) {
                    holder.getView(R.id.btnDelete).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.btnDelete).setVisibility(View.VISIBLE);
                }
            }
        }
        ImageView cateIv = holder.getView(R.id.cv);
        // A null or empty cate_pic falls back to the bundled logo; otherwise the relative path is
        // appended to basePicUrl.
        if (null != o.getCate_pic() && !o.getCate_pic().isEmpty()) {
            Glide.with(mContext).load(RetrofitManager.basePicUrl + o.getCate_pic()).into(cateIv);
        } else {
            Glide.with(mContext).load(R.mipmap.logo).into(cateIv);
        }
        holder.setText(R.id.titleTv, o.getTask_title());
        holder.setText(R.id.renwushijian, o.getCenterString());
        holder.setText(R.id.wanchengshijian, o.getBottomString());
        // The raw task_money value is prefixed with ¥, with no number formatting.
        holder.setText(R.id.moneyTv, "¥" + o.getTask_money());

        // The listener is set again on every bind so that it captures this row's bean o, even when
        // the view is reused for another row.
        holder.getView(R.id.btnDelete).setOnClickListener((v) -> {
            // Rows with an or_id use my_task_delete, with "1" as the second argument under flag 2
            // and "2" otherwise. Rows without one use my_reward_delete with task_id.
            if (!TextUtils.isEmpty(o.getOr_id())) {
                if (flag == 2) {
                    // The request runs on the IO scheduler, and the result is delivered on the
                    // main thread, so the list change and the refresh happen on the UI thread.
                    RetrofitManager.getInstance().create(AdminNetManager.class)
                            .my_task_delete(o.getOr_id(), "1")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new CommonObserver2<CommonResonseBean>() {
                                @Override
                                public void onSuccess(CommonResonseBean value) {
                                    if (value.isScuccess()) {
                                        // Removes by object rather than by position, so the right
                                        // row goes even if positions have shifted since bind. On
                                        // failure the row stays.
                                        mDatas.remove(o);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                } else {
                    RetrofitManager.getInstance().create(AdminNetManager.class)
                            .my_task_delete(o.getOr_id(), "2")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new CommonObserver2<CommonResonseBean>() {
                                @Override
                                public void onSuccess(CommonResonseBean value) {
                                    if (value.isScuccess()) {
                                        mDatas.remove(o);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                }

            } else {
                RetrofitManager.getInstance().create(AdminNetManager.class)
                        .my_reward_delete(o.getTask_id())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<CommonResonseBean>() {
                            @Override
                            public void onSuccess(CommonResonseBean value) {
                                if (value.isScuccess()) {
                                    mDatas.remove(o);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
            // This runs right after the request is sent, before any reply, so the row only
            // disappears in onSuccess.
            adapter.notifyDataSetChanged();
        });

        holder.getView(R.id.contentItem).setOnClickListener((v) -> {
            // With flag 1: type 5 opens the failure screen, 3 the reward screen tagged "ywc", 1
            // only toasts that review is pending, and 0 toasts when the task state is 1, otherwise
            // it opens the reward screen tagged "all".
            if (flag == 1) {
                if (type == 5) {//未通过
                    TaskFailureActivity.open(mDatas.get(position));
                } else if (type == 3) {//已完成
                    RewardManagerActivity.open(String.valueOf(mDatas.get(position).getTask_id()),
                            "ywc");
                } else if (type == 0) {// 全部
                    if (o.getTask_state() == 1) {//审核中
                        ToastUtils.showShort("后台审核中");
                    } else {
                        RewardManagerActivity.open(String.valueOf(mDatas.get(position).getTask_id()),
                                "all");
                    }
                }else if (type == 1) {//  审核中
                    ToastUtils.showShort("后台审核中");

                } else if (type == 4) {
                    // Passes the int 4 rather than a string tag, so a different open overload is
                    // used.
                    RewardManagerActivity.open(String.valueOf(mDatas.get(position).getTask_id()), 4);
                } else {
                    RewardManagerActivity.open(String.valueOf(mDatas.get(position).getTask_id()));
                }
            } else if (flag == 2) {
                switch (type) {
                    case 1:
                        CheckTaskActivity.open(mDatas.get(position).getOr_id());
                        break;
                    case 2:
                        CheckTaskActivity.open(mDatas.get(position).getOr_id());
                        break;
                    case 3:
                        TaskResultActivity.open(mDatas.get(position), "");
                        break;
                }
            } else {
                switch (type) {
                    case 0:
                        TaskDetailActivity.open(mDatas.get(position).getTask_id() + "", TaskDetailActivity.DOTASK, mDatas.get(position).getOr_id());
                        break;
                    case 1:
                        TaskResultActivity.open(mDatas.get(position), this.type);
                        break;
                    case 2:
                        TaskResultActivity.open(mDatas.get(position), this.type);
                        break;
                    case 3:
                        TaskResultActivity.open(mDatas.get(position), "cx");
                        break;
                }
            }
        });
    }

    /**
     * Does not refresh the list, so delete-button visibility follows the new flag only after rows
     * rebind.
     */
    public void setflag(int flag) {
        this.flag = flag;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
