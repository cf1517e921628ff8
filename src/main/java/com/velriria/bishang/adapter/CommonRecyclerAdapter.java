/*
 * Base RecyclerView adapter for lists in which every row uses the same layout; subclasses supply
 * only convert, which fills one row's ViewHolder for one item. A row is inflated once per holder,
 * while convert runs on every bind, so it must set every view it uses.
 */
package com.velriria.bishang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * One-layout RecyclerView adapter: every row inflates layoutId and is filled by convert. The list
 * is kept by reference, so callers refill it and call notifyDataSetChanged.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private final Context context;
    private final List<T> data;
    private final int layoutId;

    public CommonRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is passed on so subclasses can vary a row by its index.
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}
