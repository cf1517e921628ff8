/*
 * Shows image paths as a vertical list in which each row pairs a thumbnail with a caption, and
 * opens a full view of the tapped image. init sets a linear layout, an adapter over datas and a
 * click listener. setData fills datas and datastx together so that index i of each describes row
 * i.
 */
package org.mj.zippo.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.R;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.ui.PhotoViewActivity;

public class RecyclerViewImage1 extends RecyclerView {

    private List<String> datas = new ArrayList<>();
    /**
     * Holds the captions for the rows in datas. The adapter counts its rows from datas only, so
     * this list needs at least as many entries as datas.
     */
    private List<String> datastx = new ArrayList<>();
    private CommonAdapter<String> commonAdapter;

    public RecyclerViewImage1(Context context) {
        super(context);
        init();
    }

    public RecyclerViewImage1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerViewImage1(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        commonAdapter = new CommonAdapter<String>(getContext(), R.layout.pickview_item1, datas) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String item, int position) {
                String path = datas.get(position);
                // Throws IndexOutOfBoundsException if datastx is shorter than datas at this
                // position.
                String caption=datastx.get(position);
                ((TextView)holder.getView(R.id.tvText)).setText(caption);
                // The caption is set even when the path is null or empty; then the image load is
                // skipped and the row's earlier image cleared.
                if (!TextUtils.isEmpty(path)) {
                    // Any path not starting with "http" is treated as relative and gets
                    // RetrofitManager.basePicUrl prepended, so "x.png" loads from basePicUrl
                    // followed by "x.png".
                    if (!path.startsWith("http")) {
                        path = RetrofitManager.basePicUrl + path;
                    }
                    Glide.with(mContext)
                            .load(path)
                            .into((ImageView)holder.getView(R.id.squareImageView));
                } else {
                    // Rows are recycled, so without this clear a row with no path would keep the
                    // image of whatever item last used that view.
                    Glide.clear((ImageView)holder.getView(R.id.squareImageView));
                }

            }
        };
        setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {
                // Opens the stored path as given, without the base URL prefix that convert adds.
                PhotoViewActivity.open(datas.get(position));

            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * data supplies image paths and captions the text under each, in the same order. Both lists are
     * refilled in place before a single refresh.
     */
    public void setData(List<String> data,List<String> captions){
        // Both lists are cleared before either is filled, so no caption from an earlier call
        // survives. The copied entries are unaffected by later changes to the caller's lists.
        datas.clear();
        datastx.clear();
        datas.addAll(data);
        datastx.addAll(captions);
        commonAdapter.notifyDataSetChanged();
    }
}
