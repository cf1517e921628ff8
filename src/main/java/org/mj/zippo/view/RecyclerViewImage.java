/*
 * Shows a list of image paths as a three-column grid of thumbnails and opens a full view of the
 * tapped image. Each constructor calls init, which installs the grid layout, the adapter bound to
 * the datas list and the click listener. setData later refills that same list and refreshes the
 * adapter.
 */
package org.mj.zippo.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.R;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.ui.PhotoViewActivity;

public class RecyclerViewImage extends RecyclerView {

    /**
     * The adapter is built over this list and never given a new one, so it is refilled in place
     * rather than replaced.
     */
    private List<String> datas = new ArrayList<>();
    private CommonAdapter<String> commonAdapter;

    public RecyclerViewImage(Context context) {
        super(context);
        init();
    }

    public RecyclerViewImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerViewImage(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        commonAdapter = new CommonAdapter<String>(getContext(), R.layout.pickview_item, datas) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String item, int position) {
                // Reads from datas by position rather than using item. Any path not starting with
                // "http" is treated as relative and gets RetrofitManager.basePicUrl prepended, so
                // "a/b.jpg" loads from basePicUrl followed by "a/b.jpg".
                String path = datas.get(position);
                if (!TextUtils.isEmpty(path)) {
                    if (!path.startsWith("http")) {
                        path = RetrofitManager.basePicUrl + path;
                    }
                    Glide.with(mContext)
                            .load(path)
                            .into((ImageView)holder.getView(R.id.squareImageView));
                }

            }
        };
        setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {
                // Passes the stored path as given, without the base URL prefix that convert adds.
                PhotoViewActivity.open(datas.get(position));

            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    public void setData(List<String> data){
        // The entries are copied into datas, so later changes to the caller's list don't reach the
        // adapter until setData runs again.
        datas.clear();
        datas.addAll(data);
        commonAdapter.notifyDataSetChanged();
    }
}
