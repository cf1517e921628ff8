// Stand-in for the JMessage Android SDK (not served by any registry here): the IM server and the
// local store in one, in memory. Not SDK API: JMessageClient and the model classes use it.
//
// All "devices" in this JVM share it, so tests can run two users in one process:
// - users are registered with a password; one user at a time is logged in (login switches);
// - each user has single conversations keyed by the target user name;
// - sending stores the message in the sender's conversation and a copy (own id) in the target's
//   conversation with the sender, raising its unread count;
// - an event receiver belongs to the user logged in when it was registered (its "device"); it
//   gets onEvent(MessageEvent) for messages that user receives.
// Callbacks and events run on the main thread (posted through a Handler on the main looper).
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.api.BasicCallback;

public final class LocalImService {

    // Response codes, as documented for the JMessage SDK.
    static final int USER_EXISTS = 898001;
    static final int USER_NOT_REGISTERED = 801003;
    static final int WRONG_PASSWORD = 801004;
    static final int TARGET_NOT_EXIST = 803003;
    static final int NOT_LOGGED_IN = 871300;
    static final int FILE_NOT_FOUND = 871309;
    static final int NO_AVATAR = 871311;

    static final Object LOCK = new Object();

    private static final class Account {
        final String password;
        String nickname = "";
        String avatar = "";
        final Set<String> muted = new HashSet<String>();
        final Map<String, Conversation> conversations = new HashMap<String, Conversation>();

        Account(String password) {
            this.password = password;
        }
    }

    private static final Map<String, Account> accounts = new HashMap<String, Account>();
    /** Receiver -> user name logged in when it registered (null if nobody was). */
    private static final Map<Object, String> receivers = new IdentityHashMap<Object, String>();
    private static String currentUser;
    private static int lastMessageId;
    private static long lastActivity;

    private LocalImService() {
    }

    public static void register(String userName, String password, BasicCallback callback) {
        boolean exists;
        synchronized (LOCK) {
            exists = accounts.containsKey(userName);
            if (!exists) {
                accounts.put(userName, new Account(password));
            }
        }
        if (exists) {
            answer(callback, USER_EXISTS, "User exist");
        } else {
            answer(callback, 0, "");
        }
    }

    public static void login(String userName, String password, BasicCallback callback) {
        int code;
        String message;
        synchronized (LOCK) {
            Account account = accounts.get(userName);
            if (account == null) {
                code = USER_NOT_REGISTERED;
                message = "User not registered.";
            } else if (!account.password.equals(password)) {
                code = WRONG_PASSWORD;
                message = "Invalid password.";
            } else {
                currentUser = userName;
                code = 0;
                message = "";
            }
        }
        answer(callback, code, message);
    }

    public static void logout() {
        synchronized (LOCK) {
            currentUser = null;
        }
    }

    /** Registering again only moves the receiver to the user logged in now. */
    public static void registerReceiver(Object receiver) {
        synchronized (LOCK) {
            receivers.put(receiver, currentUser);
        }
    }

    public static void unregisterReceiver(Object receiver) {
        synchronized (LOCK) {
            receivers.remove(receiver);
        }
    }

    public static Conversation getSingleConversation(String target) {
        synchronized (LOCK) {
            Account me = currentAccount();
            return me == null ? null : me.conversations.get(target);
        }
    }

    static Conversation createSingleConversation(String target) {
        synchronized (LOCK) {
            Account me = currentAccount();
            return me == null ? null : conversation(me, currentUser, target);
        }
    }

    public static boolean deleteSingleConversation(String target) {
        synchronized (LOCK) {
            Account me = currentAccount();
            return me != null && me.conversations.remove(target) != null;
        }
    }

    /** The current user's conversations, most recently active first; empty when logged out. */
    public static List<Conversation> getConversationList() {
        synchronized (LOCK) {
            Account me = currentAccount();
            List<Conversation> list = new ArrayList<Conversation>();
            if (me != null) {
                list.addAll(me.conversations.values());
            }
            Collections.sort(list, new Comparator<Conversation>() {
                @Override
                public int compare(Conversation a, Conversation b) {
                    return Long.compare(b.lastActivity, a.lastActivity);
                }
            });
            return list;
        }
    }

    public static int getAllUnreadCount() {
        synchronized (LOCK) {
            Account me = currentAccount();
            int count = 0;
            if (me != null) {
                for (Conversation conversation : me.conversations.values()) {
                    count += conversation.unread;
                }
            }
            return count;
        }
    }

    /**
     * Stores the message in its sender's conversation and, when the target is registered, a copy
     * in the target's conversation with the sender (unread + 1). Uses the message's own sender, not
     * the current user. Then answers the message's send callback and gives each receiver of the
     * target's device a MessageEvent.
     */
    public static void send(Message message) {
        String from = message.getFromUser().getUserName();
        String to = message.targetName;
        int code;
        String text;
        Message delivered = null;
        List<Object> toNotify = new ArrayList<Object>();
        synchronized (LOCK) {
            Account sender = accounts.get(from);
            Account receiver = accounts.get(to);
            if (sender == null) {
                code = NOT_LOGGED_IN;
                text = "Have not logged in.";
            } else {
                Conversation own = conversation(sender, from, to);
                own.messages.add(message);
                own.lastActivity = ++lastActivity;
                if (receiver == null) {
                    code = TARGET_NOT_EXIST;
                    text = "Target user not exist.";
                } else {
                    delivered = message.copy(++lastMessageId);
                    Conversation theirs = conversation(receiver, to, from);
                    theirs.messages.add(delivered);
                    theirs.unread++;
                    theirs.lastActivity = ++lastActivity;
                    for (Map.Entry<Object, String> entry : receivers.entrySet()) {
                        if (to.equals(entry.getValue())) {
                            toNotify.add(entry.getKey());
                        }
                    }
                    code = 0;
                    text = "";
                }
            }
        }
        answer(message.onSendComplete, code, text);
        if (delivered != null) {
            MessageEvent event = new MessageEvent(delivered);
            for (Object receiver : toNotify) {
                deliver(receiver, event);
            }
        }
    }

    /** A fresh UserInfo of the current user, or null when nobody is logged in. */
    public static UserInfo getMyInfo() {
        synchronized (LOCK) {
            return currentUser == null ? null : new UserInfo(currentUser);
        }
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        boolean done;
        synchronized (LOCK) {
            Account me = currentAccount();
            done = me != null;
            if (done && field == UserInfo.Field.nickname) {
                me.nickname = info.getNickname();
            }
        }
        if (done) {
            answer(callback, 0, "");
        } else {
            answer(callback, NOT_LOGGED_IN, "Have not logged in.");
        }
    }

    /** Stores the file's path as the current user's avatar. */
    public static void updateMyAvatar(File avatar, BasicCallback callback) {
        int code;
        String message;
        synchronized (LOCK) {
            Account me = currentAccount();
            if (me == null) {
                code = NOT_LOGGED_IN;
                message = "Have not logged in.";
            } else if (!avatar.isFile()) {
                code = FILE_NOT_FOUND;
                message = "Attached file not found.";
            } else {
                me.avatar = avatar.getAbsolutePath();
                code = 0;
                message = "";
            }
        }
        answer(callback, code, message);
    }

    /** Forgets all users, conversations, receivers and the login. */
    public static void reset() {
        synchronized (LOCK) {
            accounts.clear();
            receivers.clear();
            currentUser = null;
            lastMessageId = 0;
            lastActivity = 0;
        }
    }

    static int nextMessageId() {
        synchronized (LOCK) {
            return ++lastMessageId;
        }
    }

    static String nicknameOf(String userName) {
        synchronized (LOCK) {
            Account account = accounts.get(userName);
            return account == null ? "" : account.nickname;
        }
    }

    static String avatarOf(String userName) {
        synchronized (LOCK) {
            Account account = accounts.get(userName);
            return account == null ? "" : account.avatar;
        }
    }

    static boolean isMuted(String userName) {
        synchronized (LOCK) {
            Account me = currentAccount();
            return me != null && me.muted.contains(userName);
        }
    }

    static void setMuted(String userName, boolean muted, BasicCallback callback) {
        boolean done;
        synchronized (LOCK) {
            Account me = currentAccount();
            done = me != null;
            if (done && muted) {
                me.muted.add(userName);
            } else if (done) {
                me.muted.remove(userName);
            }
        }
        if (done) {
            answer(callback, 0, "");
        } else {
            answer(callback, NOT_LOGGED_IN, "Have not logged in.");
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Account currentAccount() {
        return currentUser == null ? null : accounts.get(currentUser);
    }

    /** The owner's conversation with target, created (as the most recent) if missing. */
    private static Conversation conversation(Account owner, String ownerName, String target) {
        Conversation conversation = owner.conversations.get(target);
        if (conversation == null) {
            conversation = new Conversation(ownerName, target);
            conversation.lastActivity = ++lastActivity;
            owner.conversations.put(target, conversation);
        }
        return conversation;
    }

    private static void answer(final BasicCallback callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message);
            }
        });
    }

    /** Calls receiver.onEvent(MessageEvent) on the main thread if it has one and is still registered. */
    private static void deliver(final Object receiver, final MessageEvent event) {
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    if (!receivers.containsKey(receiver)) {
                        return;
                    }
                }
                Method onEvent;
                try {
                    onEvent = receiver.getClass().getMethod("onEvent", MessageEvent.class);
                } catch (NoSuchMethodException e) {
                    return;
                }
                try {
                    onEvent.setAccessible(true);
                    onEvent.invoke(receiver, event);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new IllegalStateException(cause);
                }
            }
        });
    }
}
