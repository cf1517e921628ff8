// Stand-in for the JMessage Android SDK (not served by any registry here): one message of a
// single conversation, held by the in-memory IM service (LocalImService).
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.api.BasicCallback;

public class Message {

    private final int id;
    private final UserInfo fromUser;
    /** The user name the message goes to. */
    final String targetName;
    private final ContentType contentType;
    private final MessageContent content;
    private final long createTime;
    BasicCallback onSendComplete;

    Message(int id, UserInfo fromUser, String targetName, ContentType contentType,
            MessageContent content, long createTime) {
        this.id = id;
        this.fromUser = fromUser;
        this.targetName = targetName;
        this.contentType = contentType;
        this.content = content;
        this.createTime = createTime;
    }

    /** The receiver's copy: same sender, content and time, its own id. */
    Message copy(int newId) {
        return new Message(newId, fromUser, targetName, contentType, content, createTime);
    }

    /** Unique among all messages in this process. */
    public int getId() {
        return id;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public MessageContent getContent() {
        return content;
    }

    /** Milliseconds since the epoch, taken when the message was created. */
    public long getCreateTime() {
        return createTime;
    }

    /** Called by JMessageClient.sendMessage with the send result, on the main thread. */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }
}
