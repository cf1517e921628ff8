// Stand-in for the JMessage Android SDK (not served by any registry here): the event handed to
// onEvent(MessageEvent) of registered receivers when a message arrives.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {

    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    /** The received message (the copy stored in the receiver's conversation). */
    public Message getMessage() {
        return message;
    }
}
