/*
 * Lists question categories by name, and a tap opens the help list screen for that category's id.
 * The adapter registers itself as its click listener, so the list it binds is also the one clicks
 * read.
 */
package com.velriria.bishang.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velriria.bishang.R;
import com.velriria.bishang.b.QuestionTypeBean;
import com.velriria.bishang.ui.mainFragment.HelpListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class QuestionTypeAdatper extends CommonAdapter<QuestionTypeBean> implements MultiItemTypeAdapter.OnItemClickListener {

    public QuestionTypeAdatper(Context context, List datas) {
        super(context, R.layout.common_question_adapter, datas);
        // Self-registration means no caller has to wire clicks to onItemClick.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(ViewHolder holder, QuestionTypeBean o, int position) {
        holder.setText(R.id.titleTv, o.getProcate_name());
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position from the click indexes mDatas directly, so it must still match the list
        // that was bound.
        int procate_id = mDatas.get(position).getProcate_id();

        HelpListActivity.open(procate_id);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // False leaves long presses unconsumed, so they do nothing here.
        return false;
    }
}
