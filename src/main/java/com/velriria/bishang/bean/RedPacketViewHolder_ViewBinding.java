/*
 * Wires a RedPacketViewHolder to its layout. The constructor looks up five views in source by id,
 * stores them in the holder's fields, and routes clicks on the close and open images to the
 * holder's onClick. unbind undoes this once by nulling the fields and removing both listeners; a
 * second call throws.
 */
package com.velriria.bishang.bean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.bishang.R;

public class RedPacketViewHolder_ViewBinding implements Unbinder {
    private RedPacketViewHolder target;

    /**
     * Kept so unbind can later detach the click listeners from the same views.
     */
    private View closeClickView;
    private View openClickView;

    @UiThread
    public RedPacketViewHolder_ViewBinding(final RedPacketViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, so the layout must contain
        // every id used here.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        closeClickView = view;
        // The debouncing listener drops a click that follows another too closely, so rapid taps
        // reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });

        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_open, "field 'mIvOpen' and method 'onClick'");
        target.mIvOpen = Utils.castView(view, R.id.iv_open, "field 'mIvOpen'", ImageView.class);
        openClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPacketViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so that a repeat call fails the null check above.
        this.target = null;

        target.mIvClose = null;
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvMsg = null;
        target.mIvOpen = null;

        closeClickView.setOnClickListener(null);
        closeClickView = null;
        openClickView.setOnClickListener(null);
        openClickView = null;
    }
}
