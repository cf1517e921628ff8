/*
 * Binds each reward entry to a reward_item row, showing the rewarder's avatar, user name and the
 * amount as "赏" plus the money plus "元", for example money 5 gives "赏5元".
 */
package com.velriria.bishang.ui.task;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.FriendCircleBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.mj.zippo.http.RetrofitManager;

public class RewardAdapter extends CommonAdapter<FriendCircleBean.RewardBean> {


    public RewardAdapter(Context context, List<FriendCircleBean.RewardBean> datas) {
        super(context, R.layout.reward_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FriendCircleBean.RewardBean rewardBean, int position) {

        ImageView cv = holder.getView(R.id.headerCv);
        // The avatar URL is RetrofitManager.baseUrl plus headpic, so headpic is treated as a path
        // on that server. A null headpic is concatenated as the text "null".
        Glide.with(mContext).load(RetrofitManager.baseUrl + rewardBean.getHeadpic()).into(cv);
        holder.setText(R.id.tvTitle, rewardBean.getUsername());
        holder.setText(R.id.tvcontent, "赏" + rewardBean.getMoney() + "元");


    }
}
