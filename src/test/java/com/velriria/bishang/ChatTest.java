/*
 * Drives chat between two registered users through the app's screens and checks the results both
 * on screen and in `JMessageClient`'s conversation state. Each user first goes through `logIn`,
 * which types the phone and password on `LoginActivity`. It then waits for `MainActivity` to
 * finish the IM login and for the Me tab to push the server's nickname. Only then is the user
 * usable as a chat party. Whoever logged in last is the current IM user, so tests order their
 * `logIn` calls to pick the sender. `freshIm` clears IM state and the static `MainActivity.jg`
 * flag before each test, because both outlive a single test.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velriria.bishang.ui.login.LoginActivity;
import com.velriria.bishang.ui.me.PersonActivity;
import com.velriria.bishang.ui.me.chat.ChatActivity;
import com.velriria.bishang.ui.me.chat.ChatListActivity;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.mj.zippo.Environment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chat over the IM stand-in, with the IM sign-in the app makes (login, MainActivity, Me tab). */
public class ChatTest extends AppTestBase {

    /**
     * Without this reset, `jg` would still be true from an earlier test and `logIn` would stop
     * waiting before this test's IM login finished.
     */
    @Before
    public void freshIm() {
        JMessageClient.resetForTest();
        MainActivity.jg = false;
    }

    /**
     * Hides the base `next`: screens here are started after asynchronous replies, so it polls
     * `AccountTest.started(c)` until that answers non-null instead of expecting the start to be
     * queued already.
     */
    protected static <T extends Activity> T next(Class<T> c) {
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = AccountTest.started(c)) != null);
        return Robolectric.buildActivity(c, i[0]).setup().get();
    }

    /** Logs in on LoginActivity (which registers the IM user), opens Main (IM login) and its Me tab (nickname). */
    private static MainActivity logIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.iphone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.loginSb).performClick();
        // The login screen finishes only after the server accepts the login, so finishing marks
        // the point where the user id is stored.
        waitFor(login::isFinishing);
        MainActivity main = next(MainActivity.class);
        // The IM user name is "user" followed by the server's user id; for id 42 that gives
        // "user42".
        String me = "user" + Environment.getUserID();
        // Both the flag and the user name must match, so the IM user of an earlier `logIn` is not
        // taken for this one.
        waitFor(() -> MainActivity.jg && JMessageClient.getMyInfo().getUserName().equals(me));
        main.setCurrent(4);
        String name = post("user/user_info", "user_id", Environment.getUserID()).getAsJsonObject("data").get("username").getAsString();
        // The nickname reaches IM only after tab 4 loads the profile, so the test waits for it to
        // equal the server's username.
        waitFor(() -> name.equals(JMessageClient.getMyInfo().getNickname()));
        return main;
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row with no recycled view each time, so it shows the adapter's data at
        // the moment of the call; after a change, a test calls it again.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void workerWritesToThePublisherWhoSeesItUnreadInTheChatList() {
        String pubPhone = newPhone();
        String pub = newUser(pubPhone);
        String workerPhone = newPhone();
        String worker = newUser(workerPhone);
        String task = newTask(pub, "聊天任务");
        // Both users log in once so both exist in IM; the worker logs in last and is the sender.
        logIn(pubPhone);
        logIn(workerPhone);
        String workerName = JMessageClient.getMyInfo().getNickname();

        TaskDetailActivity.open(task, 0, "", "");
        TaskDetailActivity detail = next(TaskDetailActivity.class);
        // The contact button gets its listener only once the task details have loaded.
        waitFor(() -> detail.findViewById(R.id.lianxi).hasOnClickListeners());
        detail.findViewById(R.id.lianxi).performClick();
        ChatActivity chat = next(ChatActivity.class);
        ((EditText) chat.findViewById(R.id.chatting_content)).setText("  你好，任务怎么做？ ");
        chat.findViewById(R.id.send).performClick();
        ListView sent = chat.findViewById(R.id.chatting_list);
        waitFor(() -> sent.getAdapter().getCount() == 1);
        // A successful send empties the input.
        assertEquals("", ((EditText) chat.findViewById(R.id.chatting_content)).getText().toString());
        assertEquals("你好，任务怎么做？", text(row(sent, 0), R.id.message_rightText));

        // Logging in as the publisher switches the current IM user, so the conversation is now
        // seen from the receiving side.
        MainActivity main = logIn(pubPhone);
        main.findViewById(R.id.liaotian).performClick();
        ChatListActivity list = next(ChatListActivity.class);
        ListView conversations = list.findViewById(R.id.chat_list);
        assertEquals(1, conversations.getAdapter().getCount());
        View item = row(conversations, 0);
        assertEquals(workerName, text(item, R.id.chat_nickName));
        assertEquals("你好，任务怎么做？", text(item, R.id.chat_message));
        // One message not yet opened gives an unread count of 1.
        assertEquals(1, ((Conversation) conversations.getAdapter().getItem(0)).getUnReadMsgCnt());

        item.findViewById(R.id.chat_item).performClick();
        ChatActivity reply = next(ChatActivity.class);
        ListView received = reply.findViewById(R.id.chatting_list);
        assertEquals(1, received.getAdapter().getCount());
        assertEquals("你好，任务怎么做？", text(row(received, 0), R.id.message_leftText));
        // Opening the conversation clears the unread count everywhere.
        assertEquals(0, JMessageClient.getAllUnReadMsgCount());

        ((EditText) chat.findViewById(R.id.chatting_content)).setText("还在吗");
        chat.findViewById(R.id.send).performClick();
        waitFor(() -> reply.<ListView>findViewById(R.id.chatting_list).getAdapter().getCount() == 2);
        assertEquals("还在吗", text(row(reply.findViewById(R.id.chatting_list), 1), R.id.message_leftText));
        // A message arriving while the chat is open stays read.
        assertEquals(0, JMessageClient.getAllUnReadMsgCount());
    }

    @Test
    public void mutesAndDeletesAConversationBySwipeButtons() {
        String pubPhone = newPhone();
        newUser(pubPhone);
        String workerPhone = newPhone();
        String worker = newUser(workerPhone);
        // The publisher logs in last, so they are the sender to the worker's IM user.
        logIn(workerPhone);
        logIn(pubPhone);
        ChatActivity.open("", "user" + worker);
        ChatActivity chat = next(ChatActivity.class);
        ((EditText) chat.findViewById(R.id.chatting_content)).setText("在吗");
        chat.findViewById(R.id.send).performClick();
        waitFor(() -> ((ListView) chat.findViewById(R.id.chatting_list)).getAdapter().getCount() == 1);

        ChatListActivity.open();
        ChatListActivity list = next(ChatListActivity.class);
        ListView conversations = list.findViewById(R.id.chat_list);
        View item = row(conversations, 0);
        TextView mute = item.findViewById(R.id.chat_setMute);
        // The mute action shows in the conversation row.
        assertEquals(View.VISIBLE, mute.getVisibility());
        assertEquals("此人免打扰", mute.getText().toString());
        mute.performClick();
        // Muting is checked on the target user's no-disturb flag, where 1 means muted.
        waitFor(() -> ((cn.jpush.im.android.api.model.UserInfo) JMessageClient.getConversationList().get(0).getTargetInfo()).getNoDisturb() == 1);
        // Re-read after muting, because the earlier row view does not update.
        item = row(conversations, 0);
        assertEquals("取消免打扰", text(item, R.id.chat_setMute));
        assertEquals(View.VISIBLE, item.findViewById(R.id.chat_mute).getVisibility());

        TextView del = item.findViewById(R.id.chat_del);
        del.performClick();
        // The first tap only asks for confirmation by changing the label; the second tap deletes.
        assertEquals("确定删除", del.getText().toString());
        del.performClick();
        assertEquals(0, conversations.getAdapter().getCount());
        // Deleting removes the conversation from IM as well as from the list.
        assertTrue(JMessageClient.getConversationList().isEmpty());
    }

    @Test
    public void publisherCannotChatWithHimselfAndBlankTextIsNotSent() {
        String pubPhone = newPhone();
        String pub = newUser(pubPhone);
        String task = newTask(pub, "自己的任务");
        logIn(pubPhone);
        TaskDetailActivity.open(task, 0, "", "");
        TaskDetailActivity detail = next(TaskDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.lianxi).hasOnClickListeners());
        detail.findViewById(R.id.lianxi).performClick();
        // The contact button checks against the signed-in user and answers only with a toast.
        assertEquals("不能和自己对话", ShadowToast.getTextOfLatestToast());

        ChatActivity.open("", "user" + newUser(newPhone()));
        ChatActivity chat = next(ChatActivity.class);
        ((EditText) chat.findViewById(R.id.chatting_content)).setText("   ");
        chat.findViewById(R.id.send).performClick();
        // Idles the main looper once, so any send the tap posted would have run.
        waitFor(() -> true);
        assertEquals(0, ((ListView) chat.findViewById(R.id.chatting_list)).getAdapter().getCount());
        // The chat screen still creates the conversation, but with no message in it.
        assertTrue(JMessageClient.getConversationList().get(0).getAllMessage().isEmpty());
    }

    @Test
    public void profileChangesPushTheNicknameAndAvatarToIm() throws Exception {
        String phone = newPhone();
        String id = newUser(phone);
        MainActivity main = logIn(phone);
        main.findViewById(R.id.come).performClick();
        PersonActivity person = next(PersonActivity.class);
        person.findViewById(R.id.nickNameStv).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.userNmaeEt)).setText("聊天昵称");
        // `button1` is the dialog's positive button.
        d.findViewById(android.R.id.button1).performClick();
        waitFor(() -> "聊天昵称".equals(JMessageClient.getMyInfo().getNickname()));
        // The new nickname is saved on the server as well as in IM.
        assertEquals("聊天昵称", post("user/user_info", "user_id", id).getAsJsonObject("data").get("username").getAsString());

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 4×4 PNG written to the cache, which the avatar upload then uses.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker built below takes its choice from this property; clearing it in `finally`
        // keeps it from reaching later tests even when a step throws.
        System.setProperty("matisse.choice", png.getPath());
        try {
            person.findViewById(R.id.myheader).performClick();
            // The header tap starts the picker for a result, and that request is taken from the
            // queue here.
            ShadowActivity.IntentForResult pick = shadowOf(person).getNextStartedActivityForResult();
            Activity picker = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
            // Hands the picker's result code and intent back to the profile screen, as the system
            // would after the picker finishes.
            shadowOf(person).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        } finally {
            System.clearProperty("matisse.choice");
        }
        // The IM avatar becomes the chosen file's path.
        waitFor(() -> png.getPath().equals(JMessageClient.getMyInfo().getAvatar()));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
