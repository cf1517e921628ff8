/*
 * Binds each TaskBean to one row of the task list. The row shows a header image, the title and two
 * counts, and category and keyword labels that are hidden when empty. It also shows a pinned
 * marker and a price label, and the whole row opens the task detail screen on click. IndexFragment
 * and ListFragment both build it over their own task lists.
 */
package com.velriria.bishang.ui.mainFragment;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.utils.PromptDialogUtils;
import com.blankj.utilcode.util.SpanUtils;

public class IndexCommonAdapter extends CommonAdapter<TaskBean> {
    public IndexCommonAdapter(Context context, List<TaskBean> datas) {
        super(context, R.layout.fragment_index_recycler_newitem, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final TaskBean o, int position) {
        ImageView imageview = holder.getView(R.id.headerIv);
        // headpic is a relative path, so a non-empty value is appended to
        // RetrofitManager.basePicUrl. Null or empty falls back to the bundled logo.
        if(o.headpic!=null&&!o.headpic.equals("")&&!o.headpic.isEmpty()){
            Glide.with(mContext).load(RetrofitManager.basePicUrl+o.headpic).into(imageview);
        }else{
            Glide.with(mContext).load(R.mipmap.logo).into(imageview);
        }

        holder.setText(R.id.titleTv, o.getTask_title());
        holder.setText(R.id.yi, o.getTask_profit() + "");
        holder.setText(R.id.sheng, o.getTask_surplus() + "");
        holder.getView(R.id.content).setVisibility(TextUtils.isEmpty(o.getCate_name()) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.content, o.getCate_name());
        holder.getView(R.id.keywordTv).setVisibility(TextUtils.isEmpty(o.getTask_keyword()) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.keywordTv, o.getTask_keyword());
        holder.getView(R.id.zhiding).setVisibility(o.getTask_top() == 1 ? View.VISIBLE : View.GONE);
        String task_money = o.getTask_money();
        if (task_money == null) {
            task_money = "";
        }
        // The money string is split at the dot. "12.50" gives da "12" and xiao ".50". "12" has no
        // split[1], so the catch leaves da "12" and xiao "". Null becomes "", so both parts stay
        // "".
        String[] split = task_money.split("\\.");
        String xiao = "";
        String da = "";
        try {
            da = split[0];
            xiao = split[1];
            xiao = "." + xiao;
        } catch (Exception e) {

        }
        // SpanUtils setters style the span appended just before them, so only the integer part da
        // is enlarged to 22sp.
        SpannableStringBuilder price = new SpanUtils()
                .append("赏").append(da).setFontSize(22, true)
                .append(xiao + "元").create();
        ((TextView) (holder.getView(R.id.money))).setText(price);
        holder.getView(R.id.roots).setOnClickListener(v -> {
            // The detail screen gets the full image URL when headpic is present, otherwise an
            // empty string.
            TaskDetailActivity.open(o.getTask_id() + "", TaskDetailActivity.SHOWTASK, "", o.headpic!=null&&!o.headpic.equals("")&&!o.headpic.isEmpty() ? RetrofitManager.basePicUrl + o.headpic: "");
        });
    }

    /**
     * Casts mContext to Activity, so it only works when the adapter was built with an Activity
     * context.
     */
    private void checkLimitState(final TaskBean o) {
        PromptDialogUtils.getPrompDialog(((Activity) mContext))
                .showLoading("请等待");
    }
}
