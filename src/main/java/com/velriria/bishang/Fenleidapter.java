/*
 * Adapter that draws each sort option as a plain centred TextView built in code, with no layout
 * file. getView reuses a recycled cell when one is given, and only a new cell gets its padding,
 * gravity, text size, layout params and background. Text and colour are set on every bind, so a
 * reused cell never keeps the previous option's state. Selection lives in the beans, so the caller
 * flips col and then calls notifyDataSetChanged to restyle the grid.
 */
package com.velriria.bishang;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Cells of the hall's sort grid: one centred label per FenleisBean, blue when its col is "1"
 * (selected), dark grey otherwise. The list is read live, so changes show after
 * notifyDataSetChanged.
 */
public class Fenleidapter extends BaseAdapter {

    private static final int SELECTED_COLOR = 0xFF2196F3;
    private static final int NORMAL_COLOR = 0xFF333333;

    private final Context context;
    private final List<FenleisBean> list;

    public Fenleidapter(Context context, List<FenleisBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FenleisBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when the list above it changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every cell this adapter hands out is a TextView.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            // 10dp converted to pixels for the current density and truncated, e.g. 30 px at
            // density 3.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(0, padding, 0, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setBackgroundColor(Color.WHITE);
        }
        FenleisBean bean = list.get(position);
        textView.setText(bean.getName());
        // Any col other than exactly "1", including null, shows the normal colour.
        textView.setTextColor("1".equals(bean.getCol()) ? SELECTED_COLOR : NORMAL_COLOR);
        return textView;
    }
}
