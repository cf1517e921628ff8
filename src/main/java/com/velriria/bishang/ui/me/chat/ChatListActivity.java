/*
 * Lists the user's JMessage conversations. refreshConversation swaps the adapter's contents for
 * JMessageClient.getConversationList(). It runs on create, on every resume, on each JMessage
 * MessageEvent (moved to the UI thread) and on each EventBus notification event delivered on the
 * main thread. onDestroy unregisters the screen from EventBus and JMessage.
 */
package com.velriria.bishang.ui.me.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import cn.jmessage.biz.httptask.task.GetEventNotificationTaskMng;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;

import com.blankj.utilcode.util.ActivityUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.ui.me.chat.adapter.ConversationListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatListActivity extends MultiStatusActivity implements View.OnClickListener {


    private void setRefresh() {

    }


    ConversationListAdapter mConversationListAdapter;

    @BindView(R.id.chat_list)
    ListView vList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "聊天");

        JMessageClient.registerEventReceiver(this);
        initView();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_chatlist;
    }

    public static void open(){
        Bundle bundle = new Bundle();

        ActivityUtils.startActivity(bundle, ChatListActivity.class);
    }


    /**
     * Acts only on CONNECTIVITY_ACTION broadcasts and looks up the active network at that moment.
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    ConnectivityManager manager = (ConnectivityManager) ChatListActivity.this.getSystemService(CONNECTIVITY_SERVICE);
                    manager.getActiveNetworkInfo();
                }
            }
        }
    }




    private void initView(){

        vList = findViewById(R.id.chat_list);
        // The adapter starts empty; it must exist before refreshConversation, which clears it and
        // adds to it.
        mConversationListAdapter = new ConversationListAdapter(this,new ArrayList<Conversation>());

        JMessageClient.registerEventReceiver(this);
        // The first load happens before setAdapter, so the list shows the current conversations as
        // soon as it is attached.
        refreshConversation();

        vList.setAdapter(mConversationListAdapter);

    };



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetEventNotificationTaskMng.EventEntity eventEntity) {
        refreshConversation();
    }


    /**
     * JMessage delivers MessageEvent off the UI thread, so the refresh is posted with
     * runOnUiThread.
     */
    public void onEvent(MessageEvent event){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshConversation();
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume brings the list up to date when a chat screen on top of it
        // closes.
        refreshConversation();

    }


    public void refreshConversation(){

        List<Conversation> conversations = JMessageClient.getConversationList();


        // Clearing before addAll replaces the whole list; without it, each refresh would append
        // duplicate rows.
        mConversationListAdapter.clear();

        mConversationListAdapter.addAll(conversations);
        mConversationListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        JMessageClient.unRegisterEventReceiver(this);
    }

}
