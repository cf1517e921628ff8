/*
 * Backs the chat conversation list, where each row shows a conversation's avatar, nickname, latest
 * message preview, time, unread badge and mute state, read from the JMessage Conversation and its
 * target UserInfo. getView reuses rows through a holder kept in the view's tag, and setItemBean
 * rewrites the row's fields on every call. Tapping a row opens ChatActivity. The swipe menu's mute
 * button toggles no-disturb on the target user and redraws the list when the SDK answers. The
 * delete button needs two taps, and the first one only widens it into a confirmation.
 */
package com.velriria.bishang.ui.me.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.velriria.bishang.R;
import com.velriria.bishang.ui.me.chat.ChatActivity;
import com.velriria.bishang.ui.me.chat.MarkedImageView;
import com.velriria.bishang.ui.me.chat.TimeUtils;

import java.util.List;

public class ConversationListAdapter extends ArrayAdapter<Conversation> {

    public ConversationListAdapter(@NonNull Context context, @NonNull List<Conversation> objects) {
        // The layout id given to ArrayAdapter is the same one getView inflates, and because
        // getView is overridden the base class never inflates or binds rows itself.
        super(context, R.layout.chat_item_conversation_list, objects);
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ConversationListItemHolder holder;
        // A row is inflated only when the ListView has none to recycle, and the holder is stored
        // in the view's tag so later reuses skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_conversation_list, parent, false);
            holder = new ConversationListItemHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ConversationListItemHolder) convertView.getTag();
        }
        // Binding runs on every call, for new and recycled rows alike, so setItemBean has to
        // overwrite whatever the previous conversation left in the row.
        holder.setItemBean(position, getItem(position));
        return convertView;
    }

    /**
     * Holds one row's views and the conversation currently bound to it. It is the click listener
     * for the row, the mute button and the delete button, and onClick tells them apart by view id.
     */
    public class ConversationListItemHolder implements View.OnClickListener {
        ImageView vAvatar;
        MarkedImageView mNum;
        TextView vNickName;
        TextView vMessage;
        TextView vTime;
        SwipeMenuLayout vSwipeContainer;
        RelativeLayout vItem;
        ImageView vMuteIcon;
        TextView vSetMute;
        TextView vDel;

        /**
         * Replaced on every bind, so onClick always acts on the conversation the row shows now.
         */
        Conversation mConversation;

        public ConversationListItemHolder(View itemView) {
            vAvatar = itemView.findViewById(R.id.chat_avatar);
            mNum = itemView.findViewById(R.id.num);
            vNickName = itemView.findViewById(R.id.chat_nickName);
            vMessage = itemView.findViewById(R.id.chat_message);
            vTime = itemView.findViewById(R.id.chat_time);
            vMuteIcon = itemView.findViewById(R.id.chat_mute);
            vSetMute = itemView.findViewById(R.id.chat_setMute);
            vDel = itemView.findViewById(R.id.chat_del);
            // Listeners are attached once per inflated row, because the holder lives as long as
            // its view.
            vSetMute.setOnClickListener(this);
            vDel.setOnClickListener(this);
            vSwipeContainer = itemView.findViewById(R.id.chat_swipeContainer);
            vItem = itemView.findViewById(R.id.chat_item);
            vItem.setOnClickListener(this);
        }

        /**
         * Every bind resets the swipe buttons: delete goes back to its label and natural width,
         * and mute shows again. A row left in the widened delete-confirmation state would otherwise
         * carry that state to another conversation.
         */
        public void setItemBean(int position, Conversation item) {
            mConversation = item;
            vDel.setText("删除");
            vDel.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            vDel.setLayoutParams(vDel.getLayoutParams());
            vSetMute.setVisibility(View.VISIBLE);

            // The target info is cast to UserInfo. When it is null, the avatar and nickname below
            // are not touched.
            UserInfo userInfo = (UserInfo) mConversation.getTargetInfo();

            Message message = mConversation.getLatestMessage();

            if (userInfo != null) {
                if (userInfo.getAvatar() != null && !userInfo.getAvatar().isEmpty()) {
                    // The SDK fetches the avatar and the callback sets whatever bitmap it reports.
                    // A user with no avatar gets the app logo through Glide instead.
                    userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage, Bitmap bitmap) {
                            vAvatar.setImageBitmap(bitmap);
                        }
                    });
                } else {
                    Glide.with(getContext()).load(R.mipmap.logo).into(vAvatar);
                }

                vNickName.setText(userInfo.getNickname());
            }

            // Only text, image and voice messages set the preview. Other content types, or no
            // message, leave the preview (and with no message the time) blank.
            vMessage.setText("");
            vTime.setText("");
            if (message != null) {
                switch (message.getContentType()) {
                    case text:
                        vMessage.setText(((TextContent) message.getContent()).getText());
                        break;
                    case image:
                        vMessage.setText("[图片]");
                        break;
                    case voice:
                        vMessage.setText("[语音]");
                        break;
                    default:
                        break;
                }
                // The time comes from the latest message's creation time, formatted by TimeUtils
                // with its date format.
                vTime.setText(TimeUtils.getTime(message.getCreateTime(), TimeUtils.DATE_FORMAT_DATE));
            }

            // The mute button's label also stores its state. onClick compares against these exact
            // strings, so changing one text means changing the comparison too. A conversation
            // without target info shows as not muted.
            if (userInfo != null && userInfo.getNoDisturb() == 1) {
                vMuteIcon.setVisibility(View.VISIBLE);
                vSetMute.setText("取消免打扰");
            } else {
                vMuteIcon.setVisibility(View.INVISIBLE);
                vSetMute.setText("此人免打扰");
            }

            // For example, 3 unread messages show the mark with the number 3, and 0 hides the
            // mark.
            int num = mConversation.getUnReadMsgCnt();
            if (num > 0){
                mNum.setIsHideMessageMark(false);
                mNum.setMessageNumber(num);
            }else {
                mNum.setIsHideMessageMark(true);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chat_item:
                    // The unread count is cleared before the chat opens, so the next bind of this
                    // row hides the badge. The nickname and target id for the chat come from the
                    // target UserInfo.
                    mConversation.setUnReadMessageCnt(0);
                    ChatActivity.open(((UserInfo) mConversation.getTargetInfo()).getNickname(), mConversation.getTargetId());
                    break;
                case R.id.chat_setMute:
                    // The label set in setItemBean decides the call: "此人免打扰" means the user is not
                    // muted, so no-disturb is set to 1, and otherwise it is set to 0. Both
                    // callbacks redraw the whole list whatever the response code, which rebuilds
                    // the label and icon from getNoDisturb.
                    if (vSetMute.getText().equals("此人免打扰")) {

                        ((UserInfo) mConversation.getTargetInfo()).setNoDisturb(1, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                                ConversationListAdapter.this.notifyDataSetChanged();
                            }
                        });
                    } else {
                        ((UserInfo) mConversation.getTargetInfo()).setNoDisturb(0, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                                ConversationListAdapter.this.notifyDataSetChanged();
                            }
                        });

                    }
                    break;
                case R.id.chat_del:
                    // First tap widens the button to ask for confirmation, second tap deletes
                    if (vDel.getText().equals("删除")) {
                        // For example, with mute 120 px wide and delete 100 px wide, delete grows
                        // to 220 px and mute is hidden, so the confirmation fills the space both
                        // buttons took. setLayoutParams is called again so the new width takes
                        // effect.
                        vDel.getLayoutParams().width = vSetMute.getWidth() + vDel.getWidth();
                        vDel.setLayoutParams(vDel.getLayoutParams());
                        vDel.setText("确定删除");
                        vSetMute.setVisibility(View.GONE);
                    } else {
                        // The SDK conversation is deleted by the target's user name, and then the
                        // item is removed from the adapter, which notifies the list so the row
                        // disappears.
                        JMessageClient.deleteSingleConversation(((UserInfo) mConversation.getTargetInfo()).getUserName());
                        ConversationListAdapter.this.remove(mConversation);
                    }
                    break;
            }
        }
    }

}
