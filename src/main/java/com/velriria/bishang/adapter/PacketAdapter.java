/*
 * Shared binding for red-packet rows. convert fills in the avatar, name, title and amount, then
 * colors the row by the packet's is_packet flag. Both row delegates call it first and then apply
 * their own transparency.
 */
package com.velriria.bishang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.velriria.bishang.R;
import com.velriria.bishang.bean.PacketBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.mj.zippo.utils.GlideUtils;

class PacketAdapter {

    private Context context;

    public PacketAdapter(Context context) {

        this.context = context;
    }

    public void convert(ViewHolder holder, PacketBean o, int position) {
        ImageView logoIv = holder.getView(R.id.userHeaderImage);
        GlideUtils.loadUrlInto(context, o.getHeadpic(), logoIv);

        holder.setText(R.id.userName, o.getUsername());
        holder.setText(R.id.titleTv, o.getTask_title());
        // The amount is shown as given, after the yuan sign, with no number formatting.
        holder.setText(R.id.moneyTv, "¥" + o.getPack_money());
        // A value of 0 gets the first color with a fully opaque icon; any other value, not only 1,
        // gets the second color with a half-faded icon.
        if (o.getIs_packet() == 0) {
            holder.getView(R.id.redPicketCl).setBackgroundColor(Color.parseColor("#f19c3a"));
            holder.getView(R.id.redPicketIv).setAlpha(1.0f);
        } else {
            holder.getView(R.id.redPicketCl).setBackgroundColor(Color.parseColor("#f7bf11"));
            holder.getView(R.id.redPicketIv).setAlpha(0.5f);
        }

    }

}
