// Stand-in for the JMessage Android SDK (not served by any registry here): a single conversation
// of one user (the owner) with another (the target), held by the in-memory IM service
// (LocalImService). Only the members this app calls.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;

public class Conversation {

    final String owner;
    final String target;
    /** Oldest first. */
    final List<Message> messages = new ArrayList<Message>();
    int unread;
    /** Orders getConversationList: higher is more recent. */
    long lastActivity;

    Conversation(String owner, String target) {
        this.owner = owner;
        this.target = target;
    }

    /**
     * The current user's conversation with targetUserName, created if missing; null when nobody
     * is logged in.
     */
    public static Conversation createSingleConversation(String targetUserName) {
        return LocalImService.createSingleConversation(targetUserName);
    }

    /** A copy of the messages, oldest first (changing it does not change the conversation). */
    public List<Message> getAllMessage() {
        synchronized (LocalImService.LOCK) {
            return new ArrayList<Message>(messages);
        }
    }

    public boolean resetUnreadCount() {
        return setUnReadMessageCnt(0);
    }

    /** A text message from the owner to the target; JMessageClient.sendMessage stores and sends it. */
    public Message createSendTextMessage(String text) {
        return new Message(LocalImService.nextMessageId(), new UserInfo(owner), target,
                ContentType.text, new TextContent(text), System.currentTimeMillis());
    }

    /** Removes the message with this id; false when there is none. */
    public boolean deleteMessage(int messageId) {
        synchronized (LocalImService.LOCK) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getId() == messageId) {
                    messages.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    /** The target user, as a UserInfo. */
    public Object getTargetInfo() {
        return new UserInfo(target);
    }

    /** The newest message, or null when there is none. */
    public Message getLatestMessage() {
        synchronized (LocalImService.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnReadMsgCnt() {
        synchronized (LocalImService.LOCK) {
            return unread;
        }
    }

    public boolean setUnReadMessageCnt(int count) {
        synchronized (LocalImService.LOCK) {
            unread = count;
            return true;
        }
    }

    /** The target's user name. */
    public String getTargetId() {
        return target;
    }
}
