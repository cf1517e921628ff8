/*
 * Fills each grid_layout cell from a Rward2Bean: title, description and count as text, and the
 * icon from a drawable resource id.
 */
package com.velriria.bishang.ui.mainFragment;

import android.content.Context;
import android.widget.ImageView;

import com.velriria.bishang.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

class GridAdatper extends CommonAdapter<Rward2Bean> {


    public GridAdatper( Context context,  List<Rward2Bean> datas) {
        super(context, R.layout.grid_layout, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Rward2Bean o, int position) {
        holder.setText(R.id.titleTv, o.title);
        holder.setText(R.id.descTv, o.desc);
        // Concatenation turns the count into a string, so 12 shows as "12".
        holder.setText(R.id.countTv,  o.count+"");
        ((ImageView)holder.getView(R.id.iconIv)).setImageResource(o.iconRes);
    }
}
