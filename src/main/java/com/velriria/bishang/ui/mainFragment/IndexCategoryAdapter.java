/*
 * Shows category cells, each a name plus a picture, and decides what a tap does. The two-argument
 * form puts every tap in main-page mode, where the top activity is switched to page 1. The
 * five-argument form acts on leibie: "xg" hands the chosen id and name back to activity as a
 * result and closes it, while "fb" opens task publishing with them. Both forms first record the
 * tapped item's id and name in fields.
 */
package com.velriria.bishang.ui.mainFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.velriria.bishang.MainActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.LvBean;
import com.velriria.bishang.ui.task.PublishTaskActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.mj.zippo.utils.GlideUtils;

public class IndexCategoryAdapter extends CommonAdapter<LvBean.ResultBean.TypeListBean> implements
        MultiItemTypeAdapter.OnItemClickListener{
    /**
     * "0" selects main-page mode; any other value defers to leibie.
     */
    String type="0";
    String id="";   //1 点击事件赋值
    String name="";   //2 点击事件赋值

    String leibie="";
    /**
     * The same list given to the base adapter, so a click position indexes the item drawn there.
     */
    List<LvBean.ResultBean.TypeListBean> datas;

    Context context;
    Activity activity;
    /**
     * The two-argument form sets type to "0", so every click switches the main page. activity stays
     * null.
     */
    public IndexCategoryAdapter( Context context,  List<LvBean.ResultBean.TypeListBean> datas) {
        super(context, R.layout.index_category, datas);

        setOnItemClickListener(this);
        this.datas=datas;
        this.context=context;
        id="";
        name="";
        type="0";
        leibie="0";
    }


    /**
     * With any type other than "0", leibie picks the action. "xg" needs activity to be non-null,
     * and any value other than "xg" or "fb" only records id and name.
     */
    public IndexCategoryAdapter( Context context,  List<LvBean.ResultBean.TypeListBean> datas,String type,String leibie,Activity activity) {
        super(context, R.layout.index_category, datas);

        this.type=type;
        this.leibie=leibie;
        this.activity=activity;
        this.datas=datas;
        id="";
        name="";
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(ViewHolder holder, LvBean.ResultBean.TypeListBean category, int position) {
        holder.setText(R.id.textTv,category.getCate_name());
        // With no picture, a reused cell's earlier load is dropped and its image emptied.
        if (category.getCate_pic()==null || category.getCate_pic().isEmpty()){
            ImageView picture = holder.getView(R.id.uiframe);
            Glide.clear(picture);
            picture.setImageDrawable(null);
        }else {
            // The value "add" marks the local menu44 drawable instead of a URL.
            if (category.getCate_pic().equals("add")){
                GlideUtils.loadUrlInto(mContext,R.mipmap.menu44,holder.getView(R.id.uiframe));

            }else {
                GlideUtils.loadUrlInto(mContext,category.getCate_pic(),holder.getView(R.id.uiframe));
            }
        }
    }
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {


        // Concatenation yields text even for a null name, which becomes "null"; a cate_id of 7
        // becomes "7".
        id=datas.get(position).getCate_id()+"";
        name=datas.get(position).getCate_name()+"";
        // When type is "0", the top activity is cast to MainActivity, so taps in this mode require
        // MainActivity to be on top.
        if (!type.equals("0")){

            if (leibie.equals("xg")){

                activity. setResult(101,
                        new Intent(activity, PublishTaskActivity.class)
                                .putExtra("name",name+"")
                                .putExtra("id",id+""));
                // Finishing right after setResult hands result code 101 and the extras to the
                // caller.
                activity.finish();
            }

                else if (leibie.equals("fb")){
                // Publishing opens on top of this screen, which is not finished.
                PublishTaskActivity.open(id+"",name+"");
            }

        }else {
            ((MainActivity) ActivityUtils.getTopActivity()).setCurrent(1);
        }
    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }






}
