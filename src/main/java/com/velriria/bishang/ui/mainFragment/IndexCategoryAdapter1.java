/*
 * Applies the same tap rules as IndexCategoryAdapter to Fenlei9Bean.DataBean items. A type of "0"
 * switches the main page to page 1, "xg" returns the chosen id and name to activity and closes it,
 * and "fb" opens task publishing. Cells show the category name and its picture, with the marker
 * "ad" mapped to the local menu44 drawable. Every tap first stores the item's id and name as text.
 */
package com.velriria.bishang.ui.mainFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.bishang.MainActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.Fenlei9Bean;
import com.velriria.bishang.ui.task.PublishTaskActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.mj.zippo.utils.GlideUtils;

public class IndexCategoryAdapter1 extends CommonAdapter<Fenlei9Bean.DataBean> implements
        MultiItemTypeAdapter.OnItemClickListener{
    /**
     * Set only by the constructors; "0" means main-page mode.
     */
    String type="0";
    String id="";   //1 点击事件赋值
    String name="";   //2 点击事件赋值

    String leibie="";
    /**
     * Kept so onItemClick can read the tapped item by position from the list the base adapter
     * draws.
     */
    List<Fenlei9Bean.DataBean> datas;

    Context context;
    Activity activity;
    /**
     * This form sets type to "0", so every click switches the main page. activity stays null.
     */
    public IndexCategoryAdapter1(Context context, List<Fenlei9Bean.DataBean> datas) {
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
     * With type not "0", "xg" returns a result through activity and "fb" opens publishing. Any
     * other leibie only records id and name.
     */
    public IndexCategoryAdapter1(Context context, List<Fenlei9Bean.DataBean> datas, String type, String leibie, Activity activity) {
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
    protected void convert(ViewHolder holder, Fenlei9Bean.DataBean category, int position) {
        holder.setText(R.id.textTv,category.getCate_name());
        // With no picture nothing is loaded, and the image view is left as it was.
        if (category.getCate_pic()==null || category.getCate_pic().isEmpty()){

        }else {
            // The marker here is "ad", not the "add" that IndexCategoryAdapter checks.
            if (category.getCate_pic().equals("ad")){
                GlideUtils.loadUrlInto(mContext,R.mipmap.menu44,holder.getView(R.id.uiframe));

            }else {
                GlideUtils.loadUrlInto(mContext,category.getCate_pic(),holder.getView(R.id.uiframe));
            }
        }
    }
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {


        // cate_id is turned into text by concatenation, so 12 becomes "12".
        id=datas.get(position).getCate_id()+"";
        name=datas.get(position).getCate_name()+"";
        // With type "0" the top activity must be MainActivity, since it is cast before
        // setCurrent(1).
        if (!type.equals("0")){

            if (leibie.equals("xg")){

                // Result code 101 carries "name" and "id" extras back to whoever started activity.
                activity. setResult(101,
                        new Intent(activity, PublishTaskActivity.class)
                                .putExtra("name",name+"")
                                .putExtra("id",id+""));
                activity.finish();
            }

            else if (leibie.equals("fb")){
                // This screen stays open; publishing starts on top of it.
                PublishTaskActivity.open(id+"",name+"");
            }

        }else {
            ((MainActivity) ActivityUtils.getTopActivity()).setCurrent(1);
        }
    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false lets long presses pass through unhandled.
        return false;
    }

}
