/*
 * Shows a one-to-one chat with the user whose username comes from the launching intent. open()
 * puts "name" and "username" into a Bundle, and onCreate reads them back to set the title and pick
 * the conversation. initData fills a MessageListAdapter with the conversation's stored messages
 * and scrolls to the last row. Sending goes through onClick, while each JMessage MessageEvent
 * rebuilds the adapter from storage. The adapter reports deletions back through onMessageDelete,
 * which removes them from the conversation.
 */
package com.velriria.bishang.ui.me.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jmessage.biz.httptask.task.GetEventNotificationTaskMng;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.blankj.utilcode.util.ActivityUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.ui.me.chat.adapter.MessageListAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends MultiStatusActivity implements MessageListAdapter.OnMessageDeleteListener, View.OnClickListener {

    Conversation mConversation;
    String username;
    String mFilePath;


    @BindView(R.id.chatting_list)
    ListView vList;
    @BindView(R.id.chatting_content)
    EditText vContent;
    @BindView(R.id.chatting_inputMethodSwitch)
    ImageView vInputMethodSwitch;
    @BindView(R.id.chatting_recordTipsIcon)
    ImageView vRecordTipsIcon;
    @BindView(R.id.chatting_recordTipsText)
    TextView vRecordTipsText;
    @BindView(R.id.chatting_recordTips)
    LinearLayout vRecordTips;
    @BindView(R.id.chatting_recordBtn)
    TextView vRecordBtn;


    @BindView(R.id.send)
    TextView send;




    Message mCarMessage;
    MessageListAdapter mMessageListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JMessageClient.registerEventReceiver(this);
        ButterKnife.bind(this);
        // getExtras() must be non-null, so the screen has to be started with extras, as open()
        // does; a missing "name" key gives the title text "null".
        initTitleBarView(titlebar, "" + getIntent().getExtras().getString("name"));

        // EventBus throws if the same subscriber registers twice, so this guard keeps a repeated
        // call from failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // The same "" + concatenation turns a missing "username" extra into the literal string
        // "null" rather than null.
        username =  "" + getIntent().getExtras().getString("username");
        // initview runs before initData because initData attaches the adapter to vList.
        initview();
        initData();


    }



    RecorderUtils mRecorderUtils;

    private void initData() {

        // The recorder is given the application context, so it does not keep a reference to this
        // activity.
        mRecorderUtils = new RecorderUtils(getApplicationContext());

        // This conversation is the single store that sending, loading, deleting and the event
        // refresh all read from.
        mConversation = Conversation.createSingleConversation(username);

        // getAllMessage() may be null, so an empty list stands in and the adapter never gets a
        // null list.
        if (mConversation.getAllMessage() == null){

            mMessageListAdapter = new MessageListAdapter(this, new ArrayList<Message>());

        }else{

            mMessageListAdapter = new MessageListAdapter(this, mConversation.getAllMessage());
        }

        mMessageListAdapter.setOnMessageDeleteListener(this);
        vList.setAdapter(mMessageListAdapter);
       // This scrolls to the last row; with 5 messages it selects position 4.
       vList.setSelection(mMessageListAdapter.getCount() - 1);

        JMessageClient.registerEventReceiver(this);
    }


    /**
     * JMessage delivers onEvent off the UI thread, so the adapter and ListView are only touched
     * inside runOnUiThread. Each event rebuilds the adapter from the full stored list rather than
     * appending, with this screen as its delete listener again.
     */
    public void onEvent(MessageEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mConversation.getAllMessage() == null) {

                    mMessageListAdapter = new MessageListAdapter(ChatActivity.this, new ArrayList<Message>());

                }
                else {

                    mMessageListAdapter = new MessageListAdapter(ChatActivity.this, mConversation.getAllMessage());
                }
                mMessageListAdapter.setOnMessageDeleteListener(ChatActivity.this);
                vList.setAdapter(mMessageListAdapter);
                vList.setSelection(mMessageListAdapter.getCount() - 1);

                // Because this screen is showing the conversation, its unread count is cleared
                // after every event.
                Conversation single;
                single = JMessageClient.getSingleConversation(username);
                single.resetUnreadCount();
            }
        });
    }



    private void initview() {

        vList = findViewById(R.id.chatting_list);

    }

    @Override
    public int getContentView() {
        return R.layout.activity_chat;
    }

    /**
     * The Bundle keys must match the ones onCreate reads, and ActivityUtils starts the activity
     * from whatever activity is current.
     */
    public static void open(String name, String username) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("username", username);
        ActivityUtils.startActivity(bundle, ChatActivity.class);
    }




    /**
     * Four ids are bound to this handler, but the switch acts only on R.id.send; clicks on the
     * other three fall through and do nothing.
     */
    @OnClick({R.id.chatting_inputMethodSwitch, R.id.chatting_inputSwitch, R.id.chatting_recordBtn,R.id.send})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.send:

                // The text is trimmed before the check, and StringUtils.getString trims again, so
                // "  hi " is sent as "hi" and whitespace-only input sends nothing.
                if(!vContent.getText().toString().trim().isEmpty()) {
                    final Message message = mConversation.createSendTextMessage(StringUtils.getString(vContent));
                    message.setOnSendCompleteCallback(new BasicCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage) {
                            // The message is appended when the send callback reports back,
                            // whatever the responseCode is.
                            mMessageListAdapter.add(message);
                        }
                    });

                    JMessageClient.sendMessage(message);
                    // The input clears right after the send is queued, before the callback
                    // arrives.
                    vContent.setText("");
                }


                break;


        }




    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * ThreadMode.MAIN delivers this on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetEventNotificationTaskMng.EventEntity eventEntity) {
        refreshUnreadMsgCount();
    }


    /**
     * 刷新新消息条数.
     */
    private void refreshUnreadMsgCount() {
        JMessageClient.getAllUnReadMsgCount();
    }


    @Override
    protected void onDestroy() {
        if(mConversation!= null){
            // mCarMessage is removed from the conversation's store only when it has been set.
            if(mCarMessage != null) mConversation.deleteMessage(mCarMessage.getId());
        }
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    /**
     * 点击删除
     */

    @Override
    public void onMessageDelete(int id) {
        // The adapter calls this with a message id, and the message is deleted from the
        // conversation's store.
        mConversation.deleteMessage(id);
    }
}
