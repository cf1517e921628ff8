/*
 * Robolectric tests drive the red packet screens against the test server that AppTestBase
 * provides. They cover sending a packet from the tab's title bar or from the task manager, paying
 * by balance or through AliPayReq2, refusing bad forms and failed payments, and opening packets as
 * sender, receiver and latecomer. Setup mostly goes straight through server endpoints with post.
 * The UI under test is reached by clicks and followed with next or waitNext, which read the
 * activity the application started last. packetTab sets the user through Environment before
 * MainActivity is built, and the held-request tests use holdRequests to choose when a reply
 * arrives relative to the tab's lifecycle.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velriria.bishang.ui.RewardManagerActivity;
import com.velriria.bishang.ui.mainFragment.FriendCircleFragment;
import com.velriria.bishang.ui.mainFragment.RedPackedDetailActivity;
import com.velriria.bishang.ui.mainFragment.SendPackedActivity;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.github.mayubao.pay_library.AliPayReq2;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.mj.zippo.Environment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Send a red packet and pay; browse and open red packets, packet detail. */
public class RedPacketTest extends AppTestBase {

    @Test
    public void sendsAPacketFromTheTabTitleAndPaysByBalance() {
        String me = signedInUser();
        newTask(me, "红包任务");
        // Starting balance 20; paying 0.30 × 30 = 9.00 should leave the 11.00 checked at the end.
        fund(me, "20");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 3 holds the FriendCircleFragment that tab finds, and its title bar's right
        // text opens the send form.
        main.setCurrent(3);
        ((CommonTitleBar) tab(main).getView().findViewById(R.id.titlebar)).getRightTextView().performClick();
        SendPackedActivity send = next(SendPackedActivity.class);

        click(send, R.id.chooseTypeTv);
        // The category popup appears only after the user's tasks load, so popupList is polled
        // rather than read once; row 0 is the single task created above.
        waitFor(() -> popupList(send) != null);
        clickRow(popupList(send), 0);
        assertEquals("红包任务", text(send, R.id.chooseTypeTv));
        click(send, R.id.yuerzhifu);
        // 0.3 and 30 are the smallest amount and count the form accepts, as
        // refusesAnIncompleteForm shows, giving the total 0.3 × 30 = 9.00 in the confirmation.
        fill(send, "0.3", "30");
        click(send, R.id.sb);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认余额支付9.00元？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // button1 is the positive button; confirming starts the balance payment, and the form
        // finishes once it succeeds.
        click(confirm, android.R.id.button1);

        waitFor(send::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("11.00", post("user/user_info", "user_id", me).getAsJsonObject("data").get("money").getAsString());
        // The list is read as a brand-new user, so the check does not depend on the sender's own
        // view; the amount comes back with two decimals.
        String list = post("task/packetlists", "user_id", newUser(newPhone())).get("data").toString();
        assertTrue(list.contains("\"pack_money\":\"0.30\",") && list.contains("红包任务"));
    }

    @Test
    public void sendsAPacketFromTheTaskManagerAndPaysByAlipay() {
        String me = signedInUser();
        String task = newTask(me, "管理的任务");
        RewardManagerActivity.open(task);
        RewardManagerActivity manager = next(RewardManagerActivity.class);
        clickRowWithText(manager.findViewById(R.id.recyclerView), "悬赏红包");
        SendPackedActivity send = next(SendPackedActivity.class);
        // Opened from the manager, the task is already fixed, so the task-type row is hidden.
        assertEquals(View.INVISIBLE, send.findViewById(R.id.taskTypeLl).getVisibility());

        fill(send, "0.5", "4");
        // Makes AliPayReq2 report success; the finally block turns it back off so later tests get
        // the default answer even when the wait fails.
        AliPayReq2.answerPaidForTest(true);
        try {
            click(send, R.id.sb);
            waitFor(send::isFinishing);
        } finally {
            AliPayReq2.answerPaidForTest(false);
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The packet is looked for in the list only after its order, found by paidOrder, is marked
        // paid on the server.
        server.markPaid(paidOrder());
        String list = post("task/packetlists", "user_id", newUser(newPhone())).get("data").toString();
        // The match relies on field order in the JSON: the task id, written without quotes,
        // directly precedes the amount.
        assertTrue(list.contains("\"pack_task_id\":" + task + ",\"pack_money\":\"0.50\""));
    }

    @Test
    public void refusesAnIncompleteForm() {
        String me = signedInUser();
        // Opened without a task, the form must be given one. Each submit below fails on the first
        // missing or out-of-range field, so the fields are filled one step at a time in this
        // order.
        SendPackedActivity.open();
        SendPackedActivity bare = next(SendPackedActivity.class);
        click(bare, R.id.sb);
        assertEquals("请选择所属悬赏", ShadowToast.getTextOfLatestToast());
        click(bare, R.id.chooseTypeTv);
        // With no tasks for the user, the category chooser answers with a toast instead of a
        // popup.
        waitFor(() -> "任务分类为空".equals(ShadowToast.getTextOfLatestToast()));

        SendPackedActivity.open(newTask(me, "表单任务"));
        SendPackedActivity send = next(SendPackedActivity.class);
        click(send, R.id.sb);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        fill(send, "0.5", "");
        click(send, R.id.sb);
        assertEquals("请输入红包个数", ShadowToast.getTextOfLatestToast());
        click(send, R.id.yuerzhifu);
        fill(send, "0.2", "30");
        click(send, R.id.sb);
        // 0.2 is below the 0.3 per-packet minimum.
        assertEquals("单个红包金额不能低于0.3元", ShadowToast.getTextOfLatestToast());
        fill(send, "0.3", "29");
        click(send, R.id.sb);
        // 29 packets is one below the minimum of 30.
        assertEquals("红包个数不能少于30个", ShadowToast.getTextOfLatestToast());
        // Takes a snapshot of the recorded requests and checks that none ends with this user's
        // pack_user_id, so no refused form reached the packet endpoint.
        assertTrue(new ArrayList<>(server.requests()).stream().noneMatch(r -> r.endsWith("pack_user_id=" + me)));
    }

    @Test
    public void refusedPaymentsLeaveThePacketUnpaid() {
        String me = signedInUser();
        SendPackedActivity.open(newTask(me, "没钱的任务"));
        SendPackedActivity send = next(SendPackedActivity.class);
        click(send, R.id.yuerzhifu);
        fill(send, "0.3", "30");
        click(send, R.id.sb);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The user was never funded, so the server refuses the balance payment.
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

        click(send, R.id.weixinzhifu);
        click(send, R.id.sb);
        // Paying again with the other payment button fails with code -5 in the toast; the form
        // stays open and no packet is listed for this task.
        waitFor(() -> "支付失败+-5".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isFinishing());
        assertFalse(post("task/packetlists", "user_id", me).get("data").toString().contains("没钱的任务"));
    }

    @Test
    public void opensAnotherUsersPacketAndSeesItsDetail() {
        String sender = newUser(newPhone());
        String task = newTask(sender, "别人的红包任务");
        // Three packets of 0.50 each, paid by balance before the receiver signs in.
        String packet = paidPacket(sender, task, "0.50", "3");
        String me = signedInUser();
        RecyclerView list = packetList(me);

        // Clicking a row shows a dialog with the sender's name and the task title; iv_open opens
        // the packet.
        clickRow(list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(name(sender), text(dialog.findViewById(R.id.tv_name)));
        assertEquals("别人的红包任务", text(dialog.findViewById(R.id.tv_msg)));
        click(dialog, R.id.iv_open);
        // who br and islingqu false are the extras a receiver gets when opening someone else's
        // packet.
        RedPackedDetailActivity detail = waitNext(RedPackedDetailActivity.class, packet, "br", false);
        waitFor(() -> text(detail, R.id.countTitle).length() > 0);
        // The open itself took one of the three.
        assertEquals("共3个红包,已领取1个", text(detail, R.id.countTitle));
        assertEquals("0.50", text(detail, R.id.moneyTv));
        assertEquals(name(sender), text(detail, R.id.userName));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The receiver's balance now holds the single 0.50 share.
        assertEquals("0.50", post("user/user_info", "user_id", me).getAsJsonObject("data").get("money").getAsString());

        // The detail screen's button leads to the packet's task and passes its id as taskid.
        click(detail, R.id.sb);
        Intent task2 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), task2.getComponent().getClassName());
        assertEquals(task, task2.getStringExtra("taskid"));
    }

    @Test
    public void ownTakenAndEmptyPackets() {
        String sender = newUser(newPhone());
        String packet = paidPacket(sender, newTask(sender, "只有一个"), "0.30", "1");
        String taker = newUser(newPhone());
        // The single share is taken through the endpoint, so the packet is exhausted before any
        // screen opens it.
        assertEquals(200, post("task/openpacket", "up_user_id", taker, "up_packet_id", packet).get("code").getAsInt());

        clickRow(packetList(sender), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_open).performClick();
        // The sender sees its own packet with who zj and islingqu true; the amount shows the total
        // and the task button is hidden.
        RedPackedDetailActivity own = waitNext(RedPackedDetailActivity.class, packet, "zj", true);
        waitFor(() -> text(own, R.id.countTitle).length() > 0);
        assertEquals("共0.30元", text(own, R.id.moneyTv));
        assertEquals("共1个红包,已领取1个", text(own, R.id.countTitle));
        assertEquals(View.GONE, own.findViewById(R.id.sb).getVisibility());

        clickRow(packetList(taker), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_open).performClick();
        // A user who already took the share still reaches the detail screen with the receiver
        // extras.
        waitNext(RedPackedDetailActivity.class, packet, "br", false);

        clickRow(packetList(newUser(newPhone())), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_open).performClick();
        // A third user gets the exhausted toast; the dialog closes and no activity starts.
        waitFor(() -> "红包已被领完".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anOpenAnsweredAfterTheTabResumedOpensThatPacket() {
        String sender = newUser(newPhone());
        String packet = paidPacket(sender, newTask(sender, "慢的红包"), "0.30", "1");
        ActivityController<MainActivity> main = packetTab(signedInUser());
        // The reply to the open is held on this scheduler and released only after the tab has
        // paused and resumed; the detail screen must still start for that packet.
        TestScheduler open = holdRequests();
        clickRow(list(main), 0);
        click(ShadowDialog.getLatestDialog(), R.id.iv_open);
        holdRequests();
        main.pause().resume();
        open.triggerActions();
        waitNext(RedPackedDetailActivity.class, packet, "br", false);
    }

    @Test
    public void anOpenAnsweredAfterTheTabClosedStaysQuiet() {
        String sender = newUser(newPhone());
        String packet = paidPacket(sender, newTask(sender, "领完的红包"), "0.30", "1");
        // The one share is taken first, so the held reply is the exhausted answer.
        post("task/openpacket", "up_user_id", newUser(newPhone()), "up_packet_id", packet);
        ActivityController<MainActivity> main = packetTab(newUser(newPhone()));
        TestScheduler held = holdRequests();
        clickRow(list(main), 0);
        click(ShadowDialog.getLatestDialog(), R.id.iv_open);
        // The activity is destroyed before the held reply is answered; the test passes as long as
        // delivering it raises nothing.
        main.pause().stop().destroy();
        answer(held);
    }

    // ---- helpers ----

    /** A packet made and paid by balance through the server's endpoints; answers its id. */
    private static String paidPacket(String sender, String task, String money, String num) {
        // Funding 10 covers the packets made here, for example 0.50 × 3 = 1.50.
        fund(sender, "10");
        // red_packet creates an unpaid order and answers its number; index/payment then settles it
        // from the balance.
        String order = post("task/red_packet", "pack_user_id", sender, "pack_money", money, "pack_num", num,
                "pack_task_id", task).getAsJsonObject("data").get("ordernumber").getAsString();
        post("index/payment", "ordernumber", order, "money", "", "pay_type", "3", "type", "5", "pay_user_id", sender);
        // The packet id is not in the order reply, so the sender's list is scanned for the packet
        // of this task.
        for (com.google.gson.JsonElement p : post("task/packetlists", "user_id", sender).getAsJsonArray("data")) {
            if (p.getAsJsonObject().get("pack_task_id").getAsString().equals(task)) {
                return p.getAsJsonObject().get("pack_id").getAsString();
            }
        }
        // Reached when no listed packet belongs to the task, for example when the payment did not
        // settle.
        throw new AssertionError("packet not listed");
    }

    /** The red packet list of a new MainActivity of this user, once it has loaded. */
    private static RecyclerView packetList(String user) {
        return list(packetTab(user));
    }

    /** A new MainActivity of this user on the red packet tab, once its list has loaded. */
    private static ActivityController<MainActivity> packetTab(String user) {
        // The user must be set before the activity is built, because its list loads during setup.
        Environment.putUserID(user);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().setCurrent(3);
        // Waits until at least one row has loaded; an empty server list keeps this waiting.
        waitFor(() -> list(main).getAdapter().getItemCount() > 0);
        return main;
    }

    private static RecyclerView list(ActivityController<MainActivity> main) {
        return tab(main.get()).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Finds the red packet tab among the attached fragments by type, not by position.
     */
    private static Fragment tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendCircleFragment) {
                return f;
            }
        }
        throw new AssertionError("no red packet tab");
    }

    private static <T extends Activity> T waitNext(Class<T> type, String packet, String who, boolean taken) {
        // A one-slot array lets the lambda keep the intent it polled.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // Compares the three extras as one string; for packet 7, who br and taken false, both
        // sides read 7brfalse. The default !taken makes a missing islingqu extra fail.
        assertEquals(packet + who + taken, started[0].getStringExtra("packetId") + started[0].getStringExtra("who")
                + started[0].getBooleanExtra("islingqu", !taken));
        // Builds the started activity from that same intent, so its setup sees the extras just
        // checked.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Running the main looper lets work posted by the click, such as dismissing the dialog or
        // starting an activity, finish before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both fields are written every time, so an empty string clears a count left by an earlier
     * fill.
     */
    private static void fill(Activity a, String money, String count) {
        ((EditText) a.findViewById(R.id.moneyEt)).setText(money);
        ((EditText) a.findViewById(R.id.redPickedCountEt)).setText(count);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The list of the popup window shown last over this activity, or null. */
    private static RecyclerView popupList(Activity a) {
        // Robolectric's window manager shadow lists every view added as a window, the popup
        // included.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        // Walks from the newest window back, so the popup shown last wins.
        for (int i = views.size() - 1; i >= 0; i--) {
            // The activity's own decor is skipped so that only separate windows are searched.
            RecyclerView list = views.get(i) == a.getWindow().getDecorView() ? null : views.get(i).findViewById(R.id.recyclerView);
            // Only a list whose context is this activity counts, which leaves out windows of other
            // activities.
            if (list != null && list.getContext() == a) {
                return list;
            }
        }
        return null;
    }

    private static void layout(View v) {
        // Measures at exactly 720 wide and at most 4000 high, then lays out at the measured
        // height, so the RecyclerView binds its visible rows; without this it has no view holders.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, v.getMeasuredHeight());
    }

    private static void clickRow(RecyclerView list, int position) {
        layout(list);
        // The position must fall within the laid-out height, or the holder is null and the click
        // throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void clickRowWithText(RecyclerView list, String label) {
        // The manager fills its list asynchronously, so the adapter is awaited first.
        waitFor(() -> list.getAdapter() != null);
        layout(list);
        // Only children created by layout are searched, and a row is matched by the text in its
        // R.id.tv.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tv) != null && label.equals(text(row.findViewById(R.id.tv)))) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }
}
