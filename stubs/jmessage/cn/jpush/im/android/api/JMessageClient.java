// Stand-in for the JMessage Android SDK (not served by any registry here): the static API, only
// the members this app (and its MainActivity/Application) calls. Everything is served by one
// in-memory IM service shared by the whole JVM (model.LocalImService): see there for the rules.
// Callbacks and MessageEvents are posted to the main thread, so tests must idle the main looper.
package cn.jpush.im.android.api;

import android.content.Context;

import java.io.File;
import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.LocalImService;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    private JMessageClient() {
    }

    /** Nothing to set up: the service lives in memory. */
    public static void init(Context context) {
    }

    /** Answers 0, or 898001 when the user name is taken. */
    public static void register(String userName, String password, BasicCallback callback) {
        LocalImService.register(userName, password, callback);
    }

    /** Answers 0 and makes userName the current user, or 801003 (unknown user) / 801004 (wrong password). */
    public static void login(String userName, String password, BasicCallback callback) {
        LocalImService.login(userName, password, callback);
    }

    public static void logout() {
        LocalImService.logout();
    }

    /**
     * The receiver gets onEvent(MessageEvent), if it has that public method, for each message
     * received by the user logged in now.
     */
    public static void registerEventReceiver(Object receiver) {
        LocalImService.registerReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        LocalImService.unregisterReceiver(receiver);
    }

    /** The current user's conversation with userName, or null. */
    public static Conversation getSingleConversation(String userName) {
        return LocalImService.getSingleConversation(userName);
    }

    /** Delivers the message; its send callback gets 0, or 803003 when the target is not registered. */
    public static void sendMessage(Message message) {
        LocalImService.send(message);
    }

    /** The current user's unread messages over all conversations. */
    public static int getAllUnReadMsgCount() {
        return LocalImService.getAllUnreadCount();
    }

    /** The current user's conversations, most recently active first (empty when logged out). */
    public static List<Conversation> getConversationList() {
        return LocalImService.getConversationList();
    }

    public static boolean deleteSingleConversation(String userName) {
        return LocalImService.deleteSingleConversation(userName);
    }

    /** The current user, or null when nobody is logged in. */
    public static UserInfo getMyInfo() {
        return LocalImService.getMyInfo();
    }

    /** Stores the given field of info (only the nickname exists here) for the current user. */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        LocalImService.updateMyInfo(field, info, callback);
    }

    /** Stores the file's path as the current user's avatar (871309 if the file is missing). */
    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        LocalImService.updateMyAvatar(avatar, callback);
    }

    /** Test hook, not SDK API: forgets all users, conversations, receivers and the login. */
    public static void resetForTest() {
        LocalImService.reset();
    }
}
