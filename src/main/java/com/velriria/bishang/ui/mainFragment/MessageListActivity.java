/*
 * Lists the user's messages in a RecyclerViewActivity, which calls getAdapeter, loadData and the
 * refresh callbacks. The adapter and the activity share dataList: loadData fills it from
 * AdminNetManager.messageList, using the "userid" stored in SPUtils. Each row shows its time and
 * title, plus a marker that depends on the message state.
 */
package com.velriria.bishang.ui.mainFragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.MessageBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.message.MessageDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * The system message list. A refresh and a load-more both replace the rows, as the list comes whole.
 * Clicking an item marks it read locally and opens its detail.
 */
public class MessageListActivity extends RecyclerViewActivity implements MultiItemTypeAdapter.OnItemClickListener {
    private ArrayList<MessageBean> dataList;
    private CommonAdapter commonAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar,"系统消息");
    }
    @Override
    public RecyclerView.Adapter getAdapeter() {
        // dataList is created here, so loadData and onItemClick depend on the base class having
        // called getAdapeter first.
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<MessageBean>(this, R.layout.message_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, MessageBean o, int position) {
                holder.setText(R.id.timeTv,o.getMes_time());
                holder.setText(R.id.titleTv,o.getMes_title());
                View newMessageSb = holder.getView(R.id.newMessageSb);
                // State 0 shows the marker and any other value hides it. INVISIBLE keeps its
                // space, so rows do not shift: a message with state 1 keeps the same layout, only
                // without the dot.
                newMessageSb.setVisibility(o.getMes_state()==0?View.VISIBLE:View.INVISIBLE);
            }
        };
        commonAdapter.setOnItemClickListener(this);
        return commonAdapter;
    }

    @Override
    public void loadData(final boolean isRefresh) {
        // refreshLayout is handed to the observer. The request runs on the io scheduler and its
        // result arrives on the main thread.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .messageList(SPUtils.getInstance().getString("userid"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<List<MessageBean>>>(refreshLayout){
                    @Override
                    public void onSuccess(CommonResonseBean<List<MessageBean>> value) {
                        // When isScuccess is false, dataList and the screen stay as they were.
                        if (value.isScuccess()) {
                            List<MessageBean> data = value.getData();
                            // The request sends no page argument and answers the whole list, so
                            // onLoadmore asks for a refresh rather than appending it again.
                            if (isRefresh) {
                                dataList.clear();
                            }
                            dataList.addAll(data);
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
    /**
     * No extras are put in the bundle; the list is fetched from the stored userid once the
     * activity runs.
     */
    public static void open(){
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, MessageListActivity.class);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        loadData(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData(true);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        MessageBean o = dataList.get(position);
        // The read state changes only in the local item; no request is sent here.
        // notifyDataSetChanged hides the row's marker before the detail screen opens.
        o.setMes_state(1);
        commonAdapter.notifyDataSetChanged();
        MessageDetailActivity.open(o);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
