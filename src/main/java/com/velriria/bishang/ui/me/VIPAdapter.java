/*
 * Binds membership levels to cards in a list and handles a tap on one. Each bind sets the card's
 * top margin, price, name, validity, reward limit, a 1-based index and the selected look from the
 * item's select flag. It also hides the open/renew control for the level the cached user already
 * holds. A tap marks only that level as selected and rebinds every row. A paid level then opens
 * the recharge screen, while a free one posts the user id and level id to the recharge endpoint
 * and toasts the server's message.
 */
package com.velriria.bishang.ui.me;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velriria.bishang.R;
import com.velriria.bishang.bean.UserBean;
import com.velriria.bishang.bean.VIPType;
import com.velriria.bishang.url.Config;
import com.velriria.bishang.url.OKhttptils;
import com.velriria.bishang.url.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.stream.StreamSupport;

import org.json.JSONException;
import org.json.JSONObject;
import org.mj.zippo.Environment;

public class VIPAdapter extends CommonAdapter<VIPType>{
    private final UserBean bean;
    private Context context;

    public VIPAdapter(Context context, List datas) {
        super(context, R.layout.vip_adapter, datas);
        this.context = context;

        // The cached user is read once here. convert fetches it again on every bind, so its
        // visibility check reflects later updates to the cache.
        bean = Environment.getUser();

    }

    @Override
    protected void convert(ViewHolder holder, VIPType o, int position) {
        // Views are recycled, so other rows reset the margin to zero. Without the reset, a view
        // first used at position 0 would keep the extra gap.
        if (position == 0) {
            ((RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams()).topMargin = (int) context.getResources().getDimension(R.dimen.dimen8dp);
        } else {
            ((RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams()).topMargin = 0;
        }

        Drawable background = holder.getView(R.id.containerLl).getBackground();

        // "0.00" and "免费" both count as free and show 免费 in bold; a paid price is not bold. A
        // null or empty price leaves the text unset.
        if (o.getGrade_money() != null && !o.getGrade_money().isEmpty()) {
            if (!o.getGrade_money().equals("0.00") && !o.getGrade_money().equals("免费")) {
                holder.setText(R.id.money, o.getGrade_money() + "元");
                ((TextView) holder.getView(R.id.money)).setTypeface(Typeface.DEFAULT);
            } else {
                holder.setText(R.id.money, "免费");
                TextView view = holder.getView(R.id.money);
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            }
        }

        holder.setText(R.id.title, o.getName());
        holder.setText(R.id.timeLimit, "有效期 : " + o.getTime());
        holder.setText(R.id.upLimit, "悬赏上限 : " + o.getLimit());
        // The shown index is 1-based: position 2 shows 3.
        holder.setText(R.id.postionTv, (position + 1) + "");


        // The background of containerLl must be a StateListDrawable, or this cast throws. Child 0
        // is the selected look and child 1 the normal one.
        StateListDrawable stateListDrawable = (StateListDrawable) background;

        stateListDrawable.selectDrawable(o.isSelect() ? 0 : 1);

        // Each bind installs a new adapter-wide listener that replaces the previous one. The
        // listener uses the clicked position passed to it, not the position of the row being
        // bound.
        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clearing every flag first keeps at most one level selected. notifyDataSetChanged
                // then rebinds all rows so each drawable matches its flag.
                StreamSupport.stream(mDatas).forEach(bean -> bean.setSelect(false));

                VIPType vipType = mDatas.get(position);
                vipType.setSelect(true);
                notifyDataSetChanged();
                if (vipType.getGrade_money() != null && !vipType.getGrade_money().isEmpty()) {
                    if (!vipType.getGrade_money().equals("0.00") && !vipType.getGrade_money().equals("免费")) {
                        VIPRechargeActivity.open(vipType);

                    } else {
                        Map<String, String> data = new HashMap<>();
                        data.put("user_id", Environment.getUserID());
                        data.put("re_id", vipType.getGrade_id() + "");
                        // This cast needs the adapter's context to be an Activity, although the
                        // constructor accepts any Context.
                        OKhttptils.post1((Activity) context, Config.user_recharge, data, new OKhttptils.HttpCallBack() {
                            @Override
                            public void success(String s) {
                                Log.d("###", "success登录: " + s);

                                try {
                                    //收到的数据
                                    JSONObject myJsonObject = new JSONObject(s);
                                    String code = myJsonObject.getString("code");
                                    String msg = myJsonObject.getString("msg");

                                    // The server's msg is shown whatever the code is. A reply
                                    // without code or msg makes getString throw, and the catch
                                    // below shows the parse error instead.
                                    ToastUtil.show(context, msg);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.show(context, e.getMessage());
                                }
                            }

                            @Override
                            public void fail(String s) {
                                ToastUtil.show(context, s);
                            }
                        });
                    }
                }


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        UserBean bean = Environment.getUser();

        // Hides the open/renew control when the user's current level id equals this item's grade
        // id.
        holder.getView(R.id.kaitongxufei).setVisibility(bean.getUser_vip() == o.getGrade_id() ? View.GONE : View.VISIBLE);

    }
}
