/*
 * Backs the message list of a chat, where each row shows one JMessage Message. A message goes on
 * the right when the sender's user name is "user" followed by the current user ID from
 * Environment, and on the left otherwise. getView reuses rows through a holder kept in the view's
 * tag, and MessageItemHolder.setItem picks the side, loads the sender's avatar and shows text or
 * image content. The adapter also keeps a MediaPlayer and the message it is playing, which the
 * holder's onCompletion releases and clears. Callers register a delete listener with
 * setOnMessageDeleteListener.
 */
package com.velriria.bishang.ui.me.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import com.bumptech.glide.Glide;
import com.velriria.bishang.R;

import java.util.List;

import org.mj.zippo.Environment;

public class MessageListAdapter extends ArrayAdapter<Message> {

    /**
     * The player and the message it is playing. onCompletion stops and releases the player, sets
     * both fields back to null and redraws the list.
     */
    MediaPlayer       mMediaPlayer;
    Message           mCurrentPlayMessage;
    /**
     * Set through setOnMessageDeleteListener. The adapter holds only one listener, and each call
     * replaces the previous one.
     */
    OnMessageDeleteListener mOnMessageDeleteListener;

    public MessageListAdapter(@NonNull Context context, @NonNull List<Message> objects) {
        super(context, R.layout.chat_item_message, objects);
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        MessageItemHolder holder;
        // A row is inflated only when none is offered for reuse, and the holder is kept in the tag
        // so recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_message, parent, false);
            holder = new MessageItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageItemHolder) convertView.getTag();
        }
        // Every call rebinds, so a recycled row drops the side and content of its previous
        // message.
        holder.setItem(position, getItem(position));
        return convertView;
    }

    public void setOnMessageDeleteListener(OnMessageDeleteListener onMessageDeleteListener) {
        mOnMessageDeleteListener = onMessageDeleteListener;
    }

    /**
     * Holds both the left and right halves of a row, and only one of them is visible after
     * setItem. It listens for clicks and long clicks on both bubbles and for playback completion.
     */
    public class MessageItemHolder implements View.OnClickListener, MediaPlayer.OnCompletionListener, View.OnLongClickListener {
        LinearLayout vLeft;
        LinearLayout vRight;

        LinearLayout vLeftBubble;
        LinearLayout vRightBubble;

        ImageView vLeftAvatar;
        ImageView vRightAvatar;

        TextView vLeftText;
        TextView vRightText;

        ImageView vLeftImage;
        ImageView vRightImage;

        ImageView vLeftSoundIcon;
        ImageView vRightSoundIcon;

        /**
         * The car info views are looked up here, but setItem hides their container for every
         * message on both sides.
         */
        LinearLayout vCarInfoContainer;

        ImageView vCarImage;

        TextView vCarTitle;
        TextView vCarAddress;
        TextView vCarPrice;
        TextView vCarYear;

        /**
         * The message bound last, whose content type onClick reads.
         */
        Message   mMessage;

        public MessageItemHolder(View itemView) {
            vLeft = itemView.findViewById(R.id.message_left);
            vLeftBubble = itemView.findViewById(R.id.message_leftBubble);
            // Both bubbles share this holder as their listener, and onClick and onLongClick tell
            // them apart by view id.
            vLeftBubble.setOnClickListener(this);
            vLeftBubble.setOnLongClickListener(this);
            vLeftAvatar = itemView.findViewById(R.id.message_leftAvatar);
            vLeftText = itemView.findViewById(R.id.message_leftText);
            // The content views start hidden, and setItem shows the one that matches the message
            // type.
            vLeftText.setVisibility(View.GONE);
            vLeftImage = itemView.findViewById(R.id.message_leftImage);
            vLeftImage.setVisibility(View.GONE);
            vLeftSoundIcon = itemView.findViewById(R.id.message_leftSoundIcon);
            vLeftSoundIcon.setVisibility(View.GONE);

            vRight = itemView.findViewById(R.id.message_right);
            vRightBubble = itemView.findViewById(R.id.message_rightBubble);
            vRightBubble.setOnClickListener(this);
            vRightBubble.setOnLongClickListener(this);
            vRightAvatar = itemView.findViewById(R.id.message_rightAvatar);
            vRightText = itemView.findViewById(R.id.message_rightText);
            vRightText.setVisibility(View.GONE);
            vRightImage = itemView.findViewById(R.id.message_rightImage);
            vRightImage.setVisibility(View.GONE);
            vRightSoundIcon = itemView.findViewById(R.id.message_RightSoundIcon);
            vRightSoundIcon.setVisibility(View.GONE);

            vCarInfoContainer = itemView.findViewById(R.id.message_carInfoContainer);

            vCarImage = itemView.findViewById(R.id.message_carImage);

            vCarTitle = itemView.findViewById(R.id.message_carTitle);
            vCarAddress = itemView.findViewById(R.id.message_carAddress);
            vCarPrice = itemView.findViewById(R.id.message_carPrice);
            vCarYear = itemView.findViewById(R.id.message_carYear);
        }

        public void setItem(int position, Message item) {
            mMessage = item;
            // Messages sent by the current user are shown on the right
            if (("user" + Environment.getUserID()).equals(item.getFromUser().getUserName())) {
                // The check compares against the string "user" plus the user ID, so with ID 42 a
                // sender named user42 is shown here. The left half and the car info are hidden.
                vRight.setVisibility(View.VISIBLE);
                vLeft.setVisibility(View.GONE);
                vCarInfoContainer.setVisibility(View.GONE);
                // A non-empty avatar is fetched through the SDK and set when the callback returns.
                // Otherwise the app logo is loaded with Glide.
                if (item.getFromUser().getAvatar() != null && !item.getFromUser().getAvatar().isEmpty()) {
                    item.getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage, Bitmap bitmap) {
                            vRightAvatar.setImageBitmap(bitmap);
                        }
                    });
                } else {
                    Glide.with(getContext()).load(R.mipmap.logo).into(vRightAvatar);
                }
                // All three content views are hidden first, so a recycled row shows only what this
                // message needs. Types other than text and image leave all three hidden.
                vRightText.setVisibility(View.GONE);
                vRightImage.setVisibility(View.GONE);
                vRightSoundIcon.setVisibility(View.GONE);
                switch (item.getContentType()) {
                    case text:
                        vRightText.setVisibility(View.VISIBLE);
                        vRightText.setText(((TextContent) item.getContent()).getText());
                        break;
                    case image:
                        vRightImage.setVisibility(View.VISIBLE);
                        String link = ((ImageContent) item.getContent()).getImg_link();
                        String path="file://"+((ImageContent) item.getContent()).getLocalPath();
                        if (link.isEmpty()) {
                            Glide.with(getContext()).load(path).into(vRightImage);
                        }else{
                            Glide.with(getContext()).load(link).into(vRightImage);
                        }

                        break;
                    default:
                        break;
                }
            } else {
                // The left half mirrors the right branch, using the left-side views for the
                // sender's avatar and content.
                vLeft.setVisibility(View.VISIBLE);
                vRight.setVisibility(View.GONE);
                vCarInfoContainer.setVisibility(View.GONE);
                if (item.getFromUser().getAvatar() != null && !item.getFromUser().getAvatar().isEmpty()) {
                    item.getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage, Bitmap bitmap) {
                            vLeftAvatar.setImageBitmap(bitmap);
                        }
                    });
                } else {
                    Glide.with(getContext()).load(R.mipmap.logo).into(vLeftAvatar);
                }
                vLeftText.setVisibility(View.GONE);
                vLeftImage.setVisibility(View.GONE);
                vLeftSoundIcon.setVisibility(View.GONE);
                switch (item.getContentType()) {
                    case text:
                        vLeftText.setVisibility(View.VISIBLE);
                        vLeftText.setText(((TextContent) item.getContent()).getText());
                        break;
                    case image:
                        vLeftImage.setVisibility(View.VISIBLE);
                        String link = ((ImageContent) item.getContent()).getImg_link();
                        String path = "file://" + ((ImageContent) item.getContent()).getLocalPath();
                        if (link.isEmpty()) {
                            Glide.with(getContext()).load(path).into(vLeftImage);
                        }else{
                            Glide.with(getContext()).load(link).into(vLeftImage);
                        }

                        break;
                    default:
                        break;
                }
            }
        }


        @Override
        public void onClick(View v) {
            // Taps on either bubble are sorted by content type, and only a voice message leads to
            // an action, a redraw of the whole list.
            switch (v.getId()) {
                case R.id.message_leftBubble:
                case R.id.message_rightBubble:
                    if (mMessage.getContentType() == ContentType.image) {
                    } else if (mMessage.getContentType() == ContentType.voice) {

                        if (mMessage.getContentType() == ContentType.voice) {
                            MessageListAdapter.this.notifyDataSetChanged();

                        }
                    }
                    break;
            }

            if (v.getId() == R.id.message_leftBubble) {

            } else if (v.getId() == R.id.message_rightBubble) {

            }
        }

        @Override
        public boolean onLongClick (View v){
            switch (v.getId()) {

            }
            // Returning true marks the long click as consumed, so the bubble's click listener does
            // not also fire for that press.
            return true;
        }

        @Override
        public void onCompletion (MediaPlayer mp){
            // The player is stopped and released, and both fields are cleared so the adapter keeps
            // no player. The redraw lets every row rebind once playback has ended.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentPlayMessage = null;
            MessageListAdapter.this.notifyDataSetChanged();
        }
    }


    /**
     * Callback for deleting a message, identified by its position in the list.
     */
    public interface OnMessageDeleteListener {
        void onMessageDelete(int position);
    }
}
