/*
 * Drives the account screens under Robolectric against a test server. Each test types into fields,
 * clicks buttons and waits for toasts or for the screen to finish, then checks the outcome with
 * direct server calls such as post("user/login", ...). Field checks happen before any request, so
 * their toasts are asserted at once, while server answers are awaited with waitToast or waitFor.
 * Environment holds the signed-in user ID, QQ and phone that the screens and the tests share.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.velriria.bishang.ui.ChangePasswordActivity;
import com.velriria.bishang.ui.login.ForgetActivity;
import com.velriria.bishang.ui.login.LoginActivity;
import com.velriria.bishang.ui.login.RegisterActivity;
import com.velriria.bishang.ui.me.AboutMeActivity;
import com.velriria.bishang.ui.me.ChangePhoneActivity;
import com.velriria.bishang.ui.me.SettingActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import org.junit.Test;
import org.mj.zippo.Environment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: register, log in, forgotten password, log out, QQ service, password, phone, update, about. */
public class AccountTest extends AppTestBase {

    /**
     * setup() runs create, start, postCreate and resume and makes the activity visible, so its
     * views are ready for typing.
     */
    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /** The last activity started so far of class c (the queue is emptied). */
    static Intent started(Class<?> c) {
        // Drains the application's whole queue of started intents and keeps the last match, so a
        // later call sees only activities started since. Inside waitFor it therefore polls until
        // the wanted start appears.
        Intent found = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
                found = i;
            }
        }
        return found;
    }

    private static String loginCode(String mobile, String password) {
        // Returns the server's code string for a login attempt, "200" when the password is
        // accepted.
        return post("user/login", "mobile", mobile, "password", password).get("code").getAsString();
    }

    @Test
    public void registersWithAnSmsCodeThenLogsIn() {
        String phone = newPhone();
        RegisterActivity a = open(RegisterActivity.class);
        type(a, R.id.iphone, phone);
        click(a, R.id.rightTopTv);
        waitToast("验证码发送成功");
        // The send-code button turning disabled shows that the countdown began after the code was
        // sent.
        waitFor(() -> !a.findViewById(R.id.rightTopTv).isEnabled());
        // The code comes from the test server's record of codes sent to this phone. The second
        // argument differs per screen: 1 here, 2 for a forgotten password, 5 for a password change
        // and 4 for a phone change.
        type(a, R.id.newpassword, server.lastVerifyCode(phone, 1));
        type(a, R.id.password, "abc123");
        click(a, R.id.registerSb);
        waitFor(a::isFinishing);
        assertEquals("注册成功,请登录", ShadowToast.getTextOfLatestToast());
        // Proves the account was created with the typed password.
        assertEquals("200", loginCode(phone, "abc123"));
    }

    @Test
    public void registerChecksEveryFieldAndShowsTheServersRefusal() {
        String phone = newPhone();
        RegisterActivity a = open(RegisterActivity.class);
        // Validation goes in field order, phone, code, then password, and stops at the first empty
        // field.
        click(a, R.id.rightTopTv);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        click(a, R.id.registerSb);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.iphone, phone);
        click(a, R.id.registerSb);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.newpassword, "0");
        click(a, R.id.registerSb);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.password, "abc123");
        click(a, R.id.registerSb);
        // "0" passes the local checks but the server refuses it; the screen stays open and no
        // account exists, as the login reply shows.
        waitToast("验证码错误");
        assertFalse(a.isFinishing());
        assertEquals("该手机号未注册", post("user/login", "mobile", phone, "password", "abc123").get("msg").getAsString());
    }

    @Test
    public void readsTheRegistrationAgreement() {
        RegisterActivity a = open(RegisterActivity.class);
        a.findViewById(R.id.zcxy).performClick();
        Intent[] next = new Intent[1];
        // The agreement opens the login package's WebViewActivity, which receives the HTML in its
        // "type" extra, not "html".
        waitFor(() -> (next[0] = started(com.velriria.bishang.ui.login.WebViewActivity.class)) != null);
        String html = post("user/reg_agree").getAsJsonObject("result").get("content").getAsString();
        assertEquals(html, next[0].getStringExtra("type"));
        Activity page = Robolectric.buildActivity(com.velriria.bishang.ui.login.WebViewActivity.class, next[0]).setup().get();
        assertEquals("注册协议", title(page));
        assertEquals(html, shadowOf((WebView) page.findViewById(R.id.mHtml)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void mainSendsAUserWithoutIdToLoginWhichSignsInToTheServerAndIm() {
        JMessageClient.resetForTest();
        Activity main = open(MainActivity.class);
        // With no stored user ID, the main screen finishes and sends the user to login.
        assertTrue(main.isFinishing());
        assertNotNull(started(LoginActivity.class));

        String phone = newPhone();
        String id = newUser(phone);
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.iphone, phone);
        type(a, R.id.password, "123456");
        click(a, R.id.loginSb);
        waitFor(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful login stores the server's user ID in Environment and starts the main screen
        // again.
        assertEquals(id, Environment.getUserID());
        assertNotNull(started(MainActivity.class));
        int[] im = {-1};
        // Signing in to IM as "user" plus the ID must succeed with code 0, showing that an IM
        // account exists for the new user.
        JMessageClient.login("user" + id, "IM_PASSWORD_PLACEHOLDER", new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {
                im[0] = code;
            }
        });
        waitFor(() -> im[0] == 0);
    }

    @Test
    public void loginShowsTheServersRefusalAndStays() {
        String phone = newPhone();
        newUser(phone);
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.iphone, phone);
        type(a, R.id.password, "wrong");
        click(a, R.id.loginSb);
        waitToast("账号或密码错误");
        assertFalse(a.isFinishing());
        // A refused login leaves the stored user ID empty.
        assertEquals("", Environment.getUserID());
    }

    @Test
    public void resetsAForgottenPasswordWithAnSmsCode() {
        String phone = newPhone();
        newUser(phone);
        ForgetActivity a = open(ForgetActivity.class);
        type(a, R.id.iphone, phone);
        click(a, R.id.rightTopTv);
        waitToast("验证码发送成功");
        type(a, R.id.newpassword, server.lastVerifyCode(phone, 2));
        type(a, R.id.password, "newpass");
        click(a, R.id.registerSb);
        waitFor(a::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("200", loginCode(phone, "newpass"));
    }

    @Test
    public void forgetChecksEveryFieldAndShowsTheServersRefusal() {
        String phone = newPhone();
        ForgetActivity a = open(ForgetActivity.class);
        click(a, R.id.registerSb);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.iphone, phone);
        click(a, R.id.registerSb);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.newpassword, "1234");
        click(a, R.id.registerSb);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The server refuses to send a code to an unregistered phone.
        click(a, R.id.rightTopTv);
        waitToast("该手机号未注册");
        newUser(phone);
        type(a, R.id.password, "newpass");
        click(a, R.id.registerSb);
        waitToast("验证码错误");
        assertFalse(a.isFinishing());
        // The wrong code leaves in force the password newUser set, 123456.
        assertEquals("200", loginCode(phone, "123456"));
    }

    @Test
    public void logsOutToTheLoginScreen() {
        signedInUser();
        Environment.putQQ("10001");
        MainActivity main = open(MainActivity.class);
        // Page 4 of the main screen holds the setting button.
        main.setCurrent(4);
        click(main, R.id.setting);
        SettingActivity a = next(SettingActivity.class);
        click(a, R.id.loginoutBtn);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确定退出", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button. Confirming clears the user ID and QQ, finishes
        // both screens and returns to login.
        d.findViewById(android.R.id.button1).performClick();
        waitFor(() -> Environment.getUserID().isEmpty());
        assertEquals("", Environment.getQQ());
        assertTrue(main.isFinishing());
        assertTrue(a.isFinishing());
        assertNotNull(started(LoginActivity.class));
    }

    @Test
    public void contactsServiceByQqFromLoginAndSettings() {
        String qq = post("index/qq_phone").getAsJsonObject("data").get("sys_qq").getAsString();
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.lianxi).performClick();
        // Robolectric has no QQ app installed, so the toast always follows, and by then the screen
        // has fetched and stored the service QQ.
        waitToast("未安装QQ客户端");
        assertEquals(qq, Environment.getQQ());

        // Clearing the stored QQ makes the settings screen fetch it again, and that fetch also
        // stores the service phone.
        Environment.putQQ("");
        ShadowToast.reset();
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.onlinAnser);
        waitToast("未安装QQ客户端");
        assertEquals(qq, Environment.getQQ());
        assertFalse(post("index/qq_phone").getAsJsonObject("data").get("service_phone").getAsString().isEmpty());
        assertEquals(post("index/qq_phone").getAsJsonObject("data").get("service_phone").getAsString(), Environment.getPhone());
    }

    @Test
    public void changesThePasswordWithACodeToThePhoneOnFile() {
        String phone = newPhone();
        Environment.putUserID(newUser(phone));
        ChangePasswordActivity a = open(ChangePasswordActivity.class);
        assertEquals("修改密码", title(a));
        type(a, R.id.iphone, phone);
        click(a, R.id.rightTopTv);
        waitToast("验证码发送成功");
        type(a, R.id.codeEt, server.lastVerifyCode(phone, 5));
        type(a, R.id.newpassword, "pw2");
        type(a, R.id.confirmnewpassword, "pw2");
        click(a, R.id.authSb);
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("200", loginCode(phone, "pw2"));
    }

    @Test
    public void changePasswordRefusesAnotherPhoneAndUnequalPasswords() {
        String phone = newPhone();
        Environment.putUserID(newUser(phone));
        ChangePasswordActivity a = open(ChangePasswordActivity.class);
        // A number other than the one on file is refused before any code is sent.
        type(a, R.id.iphone, newPhone());
        click(a, R.id.rightTopTv);
        waitToast("原手机号输入有误，请重新输入");
        type(a, R.id.iphone, phone);
        click(a, R.id.rightTopTv);
        waitToast("验证码发送成功");
        type(a, R.id.codeEt, server.lastVerifyCode(phone, 5));
        type(a, R.id.newpassword, "pw2");
        type(a, R.id.confirmnewpassword, "pw3");
        click(a, R.id.authSb);
        // Unequal passwords stop the change, so the old password still works.
        waitToast("两次输入的密码不一致");
        assertFalse(a.isFinishing());
        assertEquals("200", loginCode(phone, "123456"));
    }

    @Test
    public void changesThePhoneWithACodeToTheOldPhone() {
        String phone = newPhone();
        String id = newUser(phone);
        Environment.putUserID(id);
        String newPhone = newPhone();
        ChangePhoneActivity a = open(ChangePhoneActivity.class);
        assertEquals("修改手机号", title(a));
        type(a, R.id.iphone, phone);
        click(a, R.id.rightTopTv);
        waitToast("验证码发送成功");
        type(a, R.id.newphone, newPhone);
        // The code is the one sent to the old phone, even though the new number is typed.
        type(a, R.id.codeEt, server.lastVerifyCode(phone, 4));
        click(a, R.id.authSb);
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(newPhone, post("user/old_phone", "user_id", id).getAsJsonObject("result").get("phone").getAsString());
    }

    @Test
    public void changePhoneChecksFieldsTheOldPhoneAndATakenNumber() {
        String phone = newPhone();
        String id = newUser(phone);
        String taken = newPhone();
        newUser(taken);
        Environment.putUserID(id);
        ChangePhoneActivity a = open(ChangePhoneActivity.class);
        click(a, R.id.rightTopTv);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.iphone, taken);
        click(a, R.id.rightTopTv);
        waitToast("原手机号输入有误，请重新输入");
        type(a, R.id.iphone, phone);
        ShadowToast.reset();
        // The new-phone field is checked first, and an empty one shows the same phone prompt.
        click(a, R.id.authSb);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.newphone, taken);
        click(a, R.id.authSb);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(a, R.id.rightTopTv);
        waitToast("验证码发送成功");
        type(a, R.id.codeEt, server.lastVerifyCode(phone, 4));
        // The growing request count shows the change reached the server, yet the taken number is
        // refused: the screen stays open and the stored phone is unchanged.
        int before = server.requests().size();
        click(a, R.id.authSb);
        waitFor(() -> server.requests().size() > before);
        waitFor(() -> true);
        assertFalse(a.isFinishing());
        assertEquals(phone, post("user/old_phone", "user_id", id).getAsJsonObject("result").get("phone").getAsString());
    }

    @Test
    public void checksForAnUpdateAndReadsAbout() {
        signedInUser();
        SettingActivity a = open(SettingActivity.class);
        click(a, R.id.checkUpdate);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.button1) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirming the update dialog opens, in a view intent, the download address from
        // index/is_upgrades.
        d.findViewById(android.R.id.button1).performClick();
        Intent[] browser = new Intent[1];
        waitFor(() -> (browser[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
        assertEquals(post("index/is_upgrades").getAsJsonObject("data").get("sys_anurl").getAsString(), browser[0].getDataString());

        click(a, R.id.aboutMe);
        Intent[] next = new Intent[1];
        // About opens the common WebViewActivity with the server's HTML, where image paths
        // starting with "/" have been made absolute with basePicUrl.
        waitFor(() -> (next[0] = started(org.mj.zippo.common.WebViewActivity.class)) != null);
        Activity about = Robolectric.buildActivity(org.mj.zippo.common.WebViewActivity.class, next[0]).setup().get();
        assertEquals("关于我们", title(about));
        String html = shadowOf((WebView) about.findViewById(R.id.mHtml)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(post("index/about").get("anout").getAsString().replace("<img src=\"/", "<img src=\"" + org.mj.zippo.http.RetrofitManager.basePicUrl + "/")));
    }

    @Test
    public void aboutScreenShowsTheServersTextWithAbsolutePictures() {
        signedInUser();
        // AboutMeActivity loads the about text into its own wv view, so the test waits for that
        // load.
        AboutMeActivity.open();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity about = Robolectric.buildActivity(AboutMeActivity.class, intent).setup().get();
        assertEquals("关于我们", title(about));
        WebView wv = about.findViewById(R.id.wv);
        waitFor(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(wv).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(post("index/about").get("anout").getAsString().replace("<img src=\"/", "<img src=\"" + org.mj.zippo.http.RetrofitManager.basePicUrl + "/")));
        click(about, R.id.checkUpdate);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
