/*
 * Row delegate for packets owned by the current user, using the red_packed_right layout. Binding
 * matches RedPacketAdapterLeft: the shared PacketAdapter runs first, then the same dimming is
 * applied.
 */
package com.velriria.bishang.adapter;

import android.content.Context;

import com.velriria.bishang.R;
import com.velriria.bishang.bean.PacketBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.mj.zippo.Environment;

public class RedPacketAdapterRight implements ItemViewDelegate<PacketBean> {

    private PacketAdapter packetAdapter;

    public RedPacketAdapterRight(Context context) {

        packetAdapter=new PacketAdapter(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.red_packed_right;
    }

    @Override
    public boolean isForViewType(PacketBean item, int position) {
        // Matches when the packet's user ID equals the current user's ID parsed from its text
        // form. Parsing happens on each call and throws NumberFormatException for a non-numeric
        // ID.
        return item.getPack_user_id() == Integer.parseInt(Environment.getUserID());
    }

    @Override
    public void convert(ViewHolder holder, PacketBean o, int position) {
        packetAdapter.convert(holder,o,position);
        if (o.getIs_packet() == 0) {
            // Replaces the opacity from the shared binding: a nonzero is_packet leaves the
            // background at 50 of 255 and the icon at 0.1.
            holder.getView(R.id.redPicketCl).getBackground().setAlpha(255);
            holder.getView(R.id.redPicketIv).setAlpha(1.0f);
        } else {
            holder.getView(R.id.redPicketCl).getBackground().setAlpha(50);
            holder.getView(R.id.redPicketIv).setAlpha(0.1f);
        }

    }

}
