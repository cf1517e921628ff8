/*
 * Checks the Me tab of MainActivity against the test server. After the signed-in worker earns one
 * approved task, the tab must show the account's name, balances and type from user_info, and
 * Environment's cached user must carry the same name. Each tappable row must start its own screen
 * and the value labels must start nothing. The QR screen must receive the invite url that the
 * server reports.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velriria.bishang.bean.UserBean;
import com.velriria.bishang.ui.QrcodeActivity;
import com.velriria.bishang.ui.mainFragment.HelpActivity;
import com.velriria.bishang.ui.mainFragment.MyReward2Activity;
import com.velriria.bishang.ui.mainFragment.ReportListActivity;
import com.velriria.bishang.ui.me.AdviseActivity;
import com.velriria.bishang.ui.me.GuanzhuActivity;
import com.velriria.bishang.ui.me.MyFriendActivity;
import com.velriria.bishang.ui.me.MyTaskActivity;
import com.velriria.bishang.ui.me.MyWalletActivity;
import com.velriria.bishang.ui.me.PaihangActivity;
import com.velriria.bishang.ui.me.PersonActivity;
import com.velriria.bishang.ui.me.SettingActivity;
import com.velriria.bishang.ui.me.VIPCenterActivity;
import com.velriria.bishang.ui.me.chat.ChatListActivity;

import org.junit.Test;
import org.mj.zippo.Environment;
import org.robolectric.Robolectric;

public class MeTabTest extends MeJobsBase {

    /** The Me tab shows the account from user/user_info and every row opens its screen. */
    @Test
    public void showsTheAccountAndEveryRowOpensItsScreen() {
        String me = signedInUser();
        String publisher = newUser(newPhone());
        // Earning before the activity is built means the profile the tab loads already includes
        // the reward.
        earn(me, publisher, newTask(publisher, "关注公众号"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setCurrent(4);
        // Waiting on the left score also waits for the profile load that the other assertions
        // read.
        waitFor(() -> "1.50".equals(text(main, R.id.Leftscore)));
        // The name comes from the server, not a literal, because each test creates a new user.
        String name = post("user/user_info", "user_id", me).getAsJsonObject("data").get("username").getAsString();
        assertEquals(name, text(main, R.id.userName));
        assertEquals("0.00", text(main, R.id.rightScore));
        assertEquals("普通用户", text(main, R.id.userTypeTv));
        assertEquals(name, Environment.<UserBean>getUser().getUsername());

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], so both
        // arrays need the same length.
        int[] rows = {R.id.come, R.id.userHeaderImage, R.id.loginout, R.id.woderenwu, R.id.wodexuanshang, R.id.wodehaoyou,
                R.id.wodeqianbao, R.id.yijianfankui, R.id.huiyuanzhongxin, R.id.jiaochengbanzhu, R.id.qubaoweiquan,
                R.id.setting, R.id.liaotian, R.id.guanzhu, R.id.paihang};
        Class<?>[] screens = {PersonActivity.class, PersonActivity.class, PersonActivity.class, MyTaskActivity.class,
                MyReward2Activity.class, MyFriendActivity.class, MyWalletActivity.class, AdviseActivity.class,
                VIPCenterActivity.class, HelpActivity.class, ReportListActivity.class, SettingActivity.class,
                ChatListActivity.class, GuanzhuActivity.class, PaihangActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            // next() consumes the start, so each click is checked on its own; a click that starts
            // nothing leaves next() null, and getComponent then throws a NullPointerException.
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        for (int id : new int[]{R.id.Leftscore, R.id.rightScore, R.id.userName, R.id.userTypeTv}) {
            click(main.findViewById(id));
            // Also confirms that the row loop left no unread start behind.
            assertNull(next());
        }
        click(main.findViewById(R.id.tuipiantuiguang));
        String qrUrl = post("user/inviter", "user_id", me).getAsJsonObject("data").get("url").getAsString();
        // open() polls instead of reading once, so a start that arrives later is still caught.
        assertEquals(qrUrl, open(QrcodeActivity.class).getIntent().getStringExtra("url"));
    }
}
