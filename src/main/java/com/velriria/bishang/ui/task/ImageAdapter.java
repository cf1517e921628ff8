/*
 * Shows a list of relative image paths as thumbnails and opens the full image viewer when one is
 * tapped. Each path is joined to baseUrl both for display and for the viewer, so a thumbnail and
 * its full view use the same URL.
 */
package com.velriria.bishang.ui.task;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velriria.bishang.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.ui.PhotoViewActivity;

public class ImageAdapter extends CommonAdapter<String> implements MultiItemTypeAdapter.OnItemClickListener {

    public ImageAdapter(Context context, List<String> datas) {
        super(context, R.layout.image, datas);
        // The adapter registers itself as its own click listener, so callers need not wire one.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(ViewHolder holder, String o, int position) {
        ImageView iv = holder.getView(R.id.sq);
        Glide.with(mContext).load(RetrofitManager.baseUrl + o).into(iv);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        PhotoViewActivity.open(RetrofitManager.baseUrl + mDatas.get(position));

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
