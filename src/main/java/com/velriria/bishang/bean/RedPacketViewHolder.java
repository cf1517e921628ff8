/*
 * Binds the dialog's views on construction, fills them from an entity, and turns taps on close and
 * open into listener calls. Alongside those calls it runs a spinning animation on the open image.
 * The animator is created once and reused, and both the close tap and stopAnim reset the image's
 * rotation.
 */
package com.velriria.bishang.bean;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriria.bishang.R;
import com.velriria.bishang.redpacked.OnRedPacketDialogClickListener;

import org.mj.zippo.utils.GlideUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Views of the red-packet dialog (layout dialog_red_packet). setData fills them from a
 * RedPacketEntity; the close and open buttons go to the listener, and the open button spins until
 * stopAnim.
 */
public class RedPacketViewHolder {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.iv_open)
    ImageView mIvOpen;

    /**
     * Kept only so setData can pass it to GlideUtils for the avatar load.
     */
    private final Context context;
    private OnRedPacketDialogClickListener listener;
    /**
     * Created on the first open tap and null until then, which stopAnim tolerates.
     */
    private ObjectAnimator openAnimator;

    public RedPacketViewHolder(Context context, View view) {
        this.context = context;
        ButterKnife.bind(this, view);
    }

    public void setData(RedPacketEntity entity) {
        GlideUtils.loadUrlInto(context, entity.getAvatar(), mIvAvatar);
        mTvName.setText(entity.getName());
        mTvMsg.setText(entity.getRemark());
    }

    public void setOnRedPacketDialogClickListener(OnRedPacketDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * The animation starts or stops even when no listener is set; the listener is called after it.
     */
    @OnClick({R.id.iv_close, R.id.iv_open})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            stopAnim();
            if (listener != null) {
                listener.onCloseClick();
            }
        } else if (id == R.id.iv_open) {
            startAnim();
            if (listener != null) {
                listener.onOpenClick();
            }
        }
    }

    private void startAnim() {
        if (openAnimator == null) {
            // One turn about the vertical axis every 800 ms, repeated forever, so it spins until
            // cancelled.
            openAnimator = ObjectAnimator.ofFloat(mIvOpen, "rotationY", 0f, 360f);
            openAnimator.setDuration(800);
            openAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        openAnimator.start();
    }

    public void stopAnim() {
        if (openAnimator != null) {
            openAnimator.cancel();
        }
        // cancel leaves the image at whatever angle it had reached, so the angle is reset to show
        // it face-on.
        mIvOpen.setRotationY(0f);
    }
}
