/*
 * Checks the invite features against the server's `user/inviter` and `user/user_info` data. Those
 * screens are the invite tab of `MainActivity` (tab 2), the QR code screen, the poster screen and
 * `InviteActivity`. Sharing is checked through the chooser intent the app starts. The QR image the
 * server serves is decoded with ZXing, and the friend's sign-up is replayed by posting the forms
 * of the invite page. A final test destroys the invite screen while its requests are held and
 * asserts the late replies throw nothing.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import com.google.gson.JsonObject;
import com.velriria.bishang.ui.QrcodeActivity;
import com.velriria.bishang.ui.image.ImageRecommendActivity;
import com.velriria.bishang.ui.invite.InviteActivity;
import com.velriria.bishang.ui.mainFragment.FriendFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.mj.zippo.Environment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class InviteTest extends MeJobsBase {

    /** The share sheet the stand-in of ShareSDK opened: its text ends with the shared link. */
    static Intent shared() {
        // Polls the inherited no-argument `next()` until a started intent appears; the share is
        // started only after a reply.
        Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = next()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the actual send intent in `EXTRA_INTENT`.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("小伙伴喊你一起赚钱了!", send.getStringExtra(Intent.EXTRA_SUBJECT));
        return send;
    }

    /** The invite tab shows my code, invitees and rewards, shares my link and opens my QR code. */
    @Test
    public void inviteTabSharesMyLinkAndOpensMyQrCode() {
        String me = signedInUser();
        String friend = invitee(me);
        String publisher = newUser(newPhone());
        earn(friend, publisher, newTask(publisher, "关注公众号"));
        String code = post("user/user_info", "user_id", me).getAsJsonObject("data").get("user_code").getAsString();
        JsonObject invite = post("user/inviter", "user_id", me).getAsJsonObject("data");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setCurrent(2);
        // The invite code appears once the tab's replies arrive, and it equals the server's
        // `user_code`.
        waitFor(() -> code.equals(text(main, R.id.inviteTv)));
        // One invitee, the friend made above.
        assertEquals("1", text(main, R.id.leftPerson));
        assertEquals(post("user/user_info", "user_id", me).getAsJsonObject("data").get("money").getAsString(),
                text(main, R.id.rightPerson));
        // Loading the tab also stores the code in `Environment`.
        assertEquals(code, Environment.getYQM());

        click(main.findViewById(R.id.shareSb));
        assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT).endsWith(invite.get("user_url").getAsString()));

        // Lets the tab's pending replies arrive before the QR button, which needs the server's QR
        // data; without it the button only toasts, as a later test shows.
        settle();
        click(main.findViewById(R.id.shareSb2));
        QrcodeActivity qr = open(QrcodeActivity.class);
        assertEquals(invite.get("url").getAsString(), qr.getIntent().getStringExtra("url"));
        assertEquals("我的二维码", ((CommonTitleBar) qr.findViewById(R.id.titlebar)).getCenterTextView().getText().toString());
        // Tapping the QR image opens the invite link with `ACTION_VIEW`.
        click(qr.findViewById(R.id.qrIv));
        Intent link = next();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(invite.get("user_url").getAsString(), link.getDataString());
    }

    /** A friend scans my QR code and registers on the invite page under my code. */
    @Test
    public void friendRegistersOnTheInvitePageBehindMyQrCode() throws Exception {
        String me = signedInUser();
        JsonObject invite = post("user/inviter", "user_id", me).getAsJsonObject("data");
        // The `url` field is a path on the server; the image is fetched and decoded outside the
        // app.
        BufferedImage qr = ImageIO.read(new URL(server.url() + invite.get("url").getAsString()));
        // ZXing decodes the QR image into the link it holds, which must equal `user_url`.
        String link = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(qr)))).getText();
        assertEquals(invite.get("user_url").getAsString(), link);
        // `check_inviter` is 0 while nobody has registered under the code.
        assertEquals(0, post("user/judge_userinfo", "user_id", me).getAsJsonObject("data").get("check_inviter").getAsInt());

        // The `\A` delimiter makes `next()` read the whole page at once.
        String page = new Scanner(new URL(link).openStream(), "UTF-8").useDelimiter("\\A").next();
        String mobile = newPhone();
        submit(page, "user/get_verify", "mobile", mobile);
        // The verify code is read from the server after the first form is sent, using the same
        // type "1" as `newUser`.
        submit(page, "user/reg", "mobile", mobile, "code", server.lastVerifyCode(mobile, 1), "password", "123456");
        // Registering through the page links the new user to the inviter.
        assertEquals(1, post("user/judge_userinfo", "user_id", me).getAsJsonObject("data").get("check_inviter").getAsInt());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setCurrent(2);
        waitFor(() -> "1".equals(text(main, R.id.leftPerson)));
    }

    /** Posts the page's form for action as a browser would: its hidden fields and the typed ones, which it must hold. */
    private static void submit(String page, String action, String... typed) {
        // Finds the form by its exact action; the non-greedy group stops at the first `</form>`,
        // so each form is read on its own.
        Matcher form = Pattern.compile("<form method=\"post\" action=\"/" + action + "\">(.*?)</form>").matcher(page);
        assertTrue(form.find());
        List<String> fields = new ArrayList<>();
        // Collects the hidden name/value pairs. For a form holding `type="hidden" name="inviter"
        // value="X"` with typed ("mobile", m), the posted fields are inviter=X and mobile=m.
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(form.group(1));
        while (hidden.find()) {
            fields.add(hidden.group(1));
            fields.add(hidden.group(2));
        }
        for (int i = 0; i < typed.length; i += 2) {
            // Each typed field must be named in the form, so the page must really offer it.
            assertTrue(form.group(1).contains("name=\"" + typed[i] + "\""));
            fields.add(typed[i]);
            fields.add(typed[i + 1]);
        }
        // The form goes through the same `post` helper as the app's requests, and the reply must
        // carry code 200.
        assertEquals(200, post(action, fields.toArray(new String[0])).get("code").getAsInt());
    }

    /** Without the QR data from the server the QR button says so. */
    @Test
    public void qrButtonSaysSoWhenTheServerGaveNoQrCode() {
        // An id no test registers, so the server's `user/inviter` reply carries no QR data.
        Environment.putUserID("999999");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setCurrent(2);
        // Waits until the tab has sent its request, then `settle` gives the reply time to arrive.
        waitFor(() -> server.requests().contains("user/inviter user_id=999999"));
        settle();
        click(main.findViewById(R.id.shareSb2));
        assertEquals("无法获取二维码", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The poster screen shows my poster and shares my link; the invite screen hosts the invite
     * tab, once also when recreated.
     */
    @Test
    public void posterAndInviteScreensShowMyInvite() {
        String me = signedInUser();
        String code = post("user/user_info", "user_id", me).getAsJsonObject("data").get("user_code").getAsString();
        ImageRecommendActivity poster = Robolectric.buildActivity(ImageRecommendActivity.class, new Intent()).setup().get();
        waitFor(() -> server.requests().contains("user/inviter user_id=" + me));
        settle();
        // The poster screen shares from the right text of its title bar.
        click(((CommonTitleBar) poster.findViewById(R.id.titlebar)).getRightTextView());
        String link = post("user/inviter", "user_id", me).getAsJsonObject("data").get("user_url").getAsString();
        assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

        ActivityController<InviteActivity> invite = Robolectric.buildActivity(InviteActivity.class, new Intent()).setup();
        waitFor(() -> code.equals(text(invite.get(), R.id.inviteTv)));
        // Recreation must not add a second `FriendFragment` on top of the one restored by the
        // fragment manager.
        invite.recreate();
        assertEquals(1, invite.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FriendFragment).count());
    }

    /** The invite screen closed before its requests answer drops the replies. */
    @Test
    public void inviteScreenClosedBeforeItsRepliesStaysQuiet() {
        signedInUser();
        TestScheduler held = holdRequests();
        // The screen is destroyed while its requests are still held, so their replies arrive after
        // destroy; `answer` then asserts they threw nothing.
        Robolectric.buildActivity(InviteActivity.class, new Intent()).setup().pause().stop().destroy();
        answer(held);
    }
}
