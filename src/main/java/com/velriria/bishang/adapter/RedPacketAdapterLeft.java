/*
 * Row delegate for packets whose owner is not the current user, using the red_packed layout. It
 * reuses PacketAdapter for the common fields and then dims the row when is_packet is nonzero.
 */
package com.velriria.bishang.adapter;

import android.content.Context;

import com.velriria.bishang.R;
import com.velriria.bishang.bean.PacketBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.mj.zippo.Environment;

public class RedPacketAdapterLeft implements ItemViewDelegate<PacketBean> {

    private Context context;
    /**
     * Each delegate instance owns its own shared binder.
     */
    private  PacketAdapter packetAdapter;

    public RedPacketAdapterLeft(Context context) {
        this.context = context;
         packetAdapter=new PacketAdapter(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.red_packed;
    }

    @Override
    public boolean isForViewType(PacketBean item, int position) {
        // The current user's ID is parsed on every call, and an ID that is not a decimal integer
        // makes parseInt throw NumberFormatException. This test is the negation of the one in
        // RedPacketAdapterRight, so each item matches exactly one of the two delegates.
        return !(item.getPack_user_id() == Integer.parseInt(Environment.getUserID()));
    }

    @Override
    public void convert(ViewHolder holder, PacketBean o, int position) {
        packetAdapter.convert(holder,o,position);
        if (o.getIs_packet() == 0) {
            // Runs after the shared convert, so it adjusts the background that call just colored.
            // 255 is fully opaque and 50 is about a fifth (50/255 ≈ 0.2). The icon goes to 0.1,
            // fainter than the 0.5 set by PacketAdapter.
            holder.getView(R.id.redPicketCl).getBackground().setAlpha(255);
            holder.getView(R.id.redPicketIv).setAlpha(1.0f);
        } else {
            holder.getView(R.id.redPicketCl).getBackground().setAlpha(50);
            holder.getView(R.id.redPicketIv).setAlpha(0.1f);
        }

    }

}
