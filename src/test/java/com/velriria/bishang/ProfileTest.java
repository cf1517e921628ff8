/*
 * Tests of the profile screen reached from the Me tab: changing the avatar through the picture
 * picker and the nickname through an input dialog. Each test opens the screen through the main
 * activity and waits until the user's data has loaded. Results are checked on the server through
 * user/user_info, and the nickname also in the IM client's own user info. The picker answers with
 * the file named in a system property, which is cleared after each test.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.allen.library.SuperTextView;
import com.velriria.bishang.ui.me.PersonActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends MeJobsBase {

    @After
    public void clearChoice() {
        // Cleared after every test so a picked file cannot reach a later test's picker.
        System.clearProperty(MatisseActivity.CHOICE_PROPERTY);
    }

    /** The profile screen as the Me tab opens it, for a user signed in to the IM service too. */
    private static PersonActivity profile(String me) {
        // Starts from a reset IM client, then registers this user's IM account, ignoring the
        // callback's result.
        JMessageClient.resetForTest();
        JMessageClient.register("user" + me, "IM_PASSWORD_PLACEHOLDER", new BasicCallback() {
            @Override
            public void gotResult(int code, String message) {
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selects tab 4 and waits for the user name to be filled before tapping the entry to the
        // profile.
        main.setCurrent(4);
        waitFor(() -> !text(main, R.id.userName).isEmpty());
        click(main.findViewById(R.id.come));
        PersonActivity person = open(PersonActivity.class);
        SuperTextView autho = person.findViewById(R.id.authoStv);
        // Waiting for the verification row's text makes sure the user's data has reached the
        // screen before the test taps anything.
        waitFor(() -> "去认证".equals(autho.getRightTextView().getText().toString()));
        return person;
    }

    private static String info(String me, String field) {
        // Reads one field of the user's record from the server, as a string.
        return post("user/user_info", "user_id", me).getAsJsonObject("data").get(field).getAsString();
    }

    /** A picked avatar is uploaded and saved, a new nickname is saved and given to the IM service. */
    @Test
    public void changesAvatarAndNickname() throws Exception {
        String me = signedInUser();
        PersonActivity person = profile(me);

        // An 8×8 PNG in a temp file is the picture the picker hands back.
        File pic = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(MatisseActivity.CHOICE_PROPERTY, pic.getPath());
        click(person.findViewById(R.id.myheader));
        // The tap starts the picker for a result. The test builds the picker from that intent and
        // passes its result code and intent back to the profile screen, as the system would on
        // return.
        ShadowActivity.IntentForResult pick = shadowOf(person).getNextStartedActivityForResult();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
        shadowOf(person).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved avatar must be a new upload under /uploads/, not the path "/uploads/head.png".
        assertTrue(info(me, "headpic").startsWith("/uploads/") && !info(me, "headpic").equals("/uploads/head.png"));

        click(person.findViewById(R.id.nickNameStv));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.userNmaeEt)).setText("小明");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> info(me, "username").equals("小明"));
        // The nickname reaches the server and the IM client separately, so each one is awaited.
        waitFor(() -> "小明".equals(JMessageClient.getMyInfo().getNickname()));
        assertEquals("小明", ((SuperTextView) person.findViewById(R.id.nickNameStv)).getRightTextView().getText().toString());
    }

    /** An empty nickname is refused by the server and the screen says the change failed. */
    @Test
    public void emptyNicknameIsRefused() {
        String me = signedInUser();
        String name = info(me, "username");
        PersonActivity person = profile(me);
        click(person.findViewById(R.id.nickNameStv));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming without typing sends an empty nickname.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "修改失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The server still holds the name read before the attempt.
        assertEquals(name, info(me, "username"));
    }
}
