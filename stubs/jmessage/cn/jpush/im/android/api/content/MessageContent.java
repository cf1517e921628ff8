// Stand-in for the JMessage Android SDK (not served by any registry here): the common type of
// message contents, returned by Message.getContent().
package cn.jpush.im.android.api.content;

public abstract class MessageContent {
}
