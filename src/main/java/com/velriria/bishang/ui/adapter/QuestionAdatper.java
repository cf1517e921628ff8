/*
 * Lists question entries with their titles and opens a tapped entry's content in a web view page.
 * The adapter is its own click listener, so binding and clicks read the same list, mDatas.
 */
package com.velriria.bishang.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velriria.bishang.R;
import com.velriria.bishang.bean.QuestionBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.mj.zippo.common.WebViewActivity;

public class QuestionAdatper extends CommonAdapter<QuestionBean> implements MultiItemTypeAdapter.OnItemClickListener {

    public QuestionAdatper(Context context, List datas) {
        super(context, R.layout.common_question_adapter, datas);
        // Registers this adapter as the item listener, so taps reach onItemClick below without
        // outside wiring.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(ViewHolder holder, QuestionBean o, int position) {
        holder.setText(R.id.titleTv, o.getPro_title());
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Takes the tapped entry by its adapter position and hands its pro_content to the web page
        // under a fixed title.
        WebViewActivity.open("教程帮助", mDatas.get(position).getPro_content());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
