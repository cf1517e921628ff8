/*
 * Fills a RecyclerView from a list of task categories, inflating task_category for each row and
 * setting its name text from the item's category name.
 */
package com.velriria.bishang.ui.mainFragment;

import android.content.Context;

import com.velriria.bishang.R;
import com.velriria.bishang.bean.TaskCategaryBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CategoryAdapter extends CommonAdapter<TaskCategaryBean> {
    public CategoryAdapter(Context context, List<TaskCategaryBean> datas) {
        super(context, R.layout.task_category, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TaskCategaryBean taskCategaryBean, int position) {
        holder.setText(R.id.name, taskCategaryBean.getCate_name());
    }
}
