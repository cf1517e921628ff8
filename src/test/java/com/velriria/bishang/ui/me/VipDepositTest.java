/*
 * Exercises the deposit and VIP screens, paying either through AliPayReq2, whose answer the test
 * presets with answerPaidForTest, or from the wallet balance. Shared helpers come from WalletTest:
 * info reads the user record, lastPayment reads the fields of the last index/payment request, row
 * lays out and returns a list row, and shows finds visible text. Each test drives the screen, then
 * compares its toasts and text with the server's user record. Orders are marked paid on the server
 * by the test itself after the app reports success.
 */
package com.velriria.bishang.ui.me;

import static com.velriria.bishang.ui.me.WalletTest.info;
import static com.velriria.bishang.ui.me.WalletTest.lastPayment;
import static com.velriria.bishang.ui.me.WalletTest.row;
import static com.velriria.bishang.ui.me.WalletTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.velriria.bishang.AppTestBase;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.UserBean;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.github.mayubao.pay_library.AliPayReq2;

import org.junit.Test;
import org.mj.zippo.Environment;
import org.mj.zippo.common.WebViewActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Deposit, buy or upgrade VIP. */
public class VipDepositTest extends AppTestBase {

    @Test
    public void depositRulesThenPayTheDepositByAlipay() {
        String id = signedInUser();
        // The activity is opened with the user parsed from user/user_info, and next returns the
        // activity that was started.
        PaymentActivity.open(new Gson().fromJson(info(id), UserBean.class));
        PaymentActivity deposit = next(PaymentActivity.class);
        ((CommonTitleBar) deposit.findViewById(R.id.titlebar)).getRightTextView().performClick();
        // The rules page starts asynchronously, so the test waits until an activity is queued
        // before taking it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent rule = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rule.getComponent().getClassName());
        assertTrue(rule.getStringExtra("html").contains("押金说明"));

        deposit.yajintixian.performClick();
        // For a new user, the withdraw screen opened by yajintixian starts with tixian disabled.
        assertFalse(next(WithDrawYajinActivity.class).tixian.isEnabled());
        deposit.jiaofuyajin.performClick();
        PayYajinActivity pay = next(PayYajinActivity.class);
        assertEquals("¥199", pay.yajin.getText().toString());
        // The screen shows ¥199, but the order requested is money=0.01 with type=1. The payment
        // and the later downpayment check both carry that 0.01.
        waitFor(() -> server.requests().contains("user/pay_deposit money=0.01&type=1&user_id=" + id));
        // Presets the next Alipay answer to paid, so clicking btn ends in 支付成功 and closes the
        // screen.
        AliPayReq2.answerPaidForTest(true);
        pay.btn.performClick();
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(lastPayment().matches("money=0\\.01&ordernumber=\\d+&pay_type=1&pay_user_id=" + id + "&type=4"));

        // Takes the ordernumber out of the last payment and marks it paid, as a provider's notify
        // would. Only after this does user/downpayment report 0.01.
        server.markPaid(lastPayment().replaceAll(".*ordernumber=(\\d+).*", "$1"));
        assertEquals("0.01", post("user/downpayment", "user_id", id).getAsJsonObject("data").get("money").getAsString());
    }

    @Test
    public void openAFreeGradeThenUpgradeByBalance() {
        String id = signedInUser();
        fund(id, "100");
        VIPCenterActivity center = openVipCenter(id);
        RecyclerView list = center.recyclerView;
        assertEquals("普通用户", center.userType.getText().toString());
        // Row 0 is the free grade valid for 7 days, and row 1 costs 30.00. Clicking row 0 opens
        // the free grade without a payment screen and sets user_vip to 1.
        assertTrue(shows(row(list, 0), "体验会员") && shows(row(list, 0), "免费") && shows(row(list, 0), "有效期 : 7天"));
        assertTrue(shows(row(list, 1), "白银会员") && shows(row(list, 1), "30.00元"));
        row(list, 0).performClick();
        waitFor(() -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, info(id).get("user_vip").getAsInt());

        row(list, 1).performClick();
        VIPRechargeActivity pay = next(VIPRechargeActivity.class);
        assertEquals("¥30.00", pay.vipMoney.getText().toString());
        // yuerzhifu selects balance payment. withDraw then asks for confirmation, and button1 of
        // that dialog pays.
        pay.findViewById(R.id.yuerzhifu).performClick();
        pay.withDraw.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(android.R.id.button1).performClick();
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, info(id).get("user_vip").getAsInt());
        // Paying 30.00 from the funded 100 leaves 70.00, and the paid grade sets a non-empty
        // vip_expire.
        assertEquals("70.00", info(id).get("money").getAsString());
        assertFalse(info(id).get("vip_expire").getAsString().isEmpty());
    }

    @Test
    public void vipRefusesTheHeldGradeANoBalanceAndAnUnpaidOrder() {
        String id = signedInUser();
        fund(id, "30");
        // Buys grade 2 through user_recharge and index/payment with pay_type 3, so the user
        // already holds 白银会员 when the centre opens. The funding of 30 is spent on it, leaving no
        // balance for row 2.
        String order = post("user/user_recharge", "user_id", id, "re_id", "2").getAsJsonObject("data").get("ordernumber").getAsString();
        post("index/payment", "ordernumber", order, "money", "30.00", "type", "1", "pay_type", "3", "pay_user_id", id);
        VIPCenterActivity center = openVipCenter(id);
        RecyclerView list = center.recyclerView;
        waitFor(() -> "白银会员".equals(center.userType.getText().toString()));
        assertTrue(center.limitTimeTv.getText().toString().startsWith("到期时间："));
        // kaitongxufei is hidden on the row of the grade already held.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.kaitongxufei).getVisibility());
        row(list, 0).performClick();
        waitFor(() -> "抱歉,你当前已是白银会员".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, info(id).get("user_vip").getAsInt());

        // Clears earlier toasts so the next assertion sees only the one raised by withDraw, which
        // appears without waiting.
        ShadowToast.reset();
        row(list, 1).performClick();
        next(VIPRechargeActivity.class).withDraw.performClick();
        assertEquals("抱歉,你当前已是白银会员", ShadowToast.getTextOfLatestToast());

        // Row 2 cannot be paid from the empty balance, which toasts 余额不足. After switching to
        // alizhifu, with no paid answer preset here, the payment ends in 支付失败 and the screen stays
        // open.
        row(list, 2).performClick();
        VIPRechargeActivity pay = next(VIPRechargeActivity.class);
        pay.findViewById(R.id.yuerzhifu).performClick();
        pay.withDraw.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        pay.findViewById(R.id.alizhifu).performClick();
        // An always-true condition only lets time pass, so the next withDraw click is not
        // swallowed by the button's debounce.
        waitFor(() -> true);
        pay.withDraw.performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals(2, info(id).get("user_vip").getAsInt());
    }

    /** The VIP centre as the Me tab opens it, after the tab has cached the user. */
    private static VIPCenterActivity openVipCenter(String id) {
        // Stores the user in Environment before opening, as the Me tab would. It then waits until
        // all four grade rows and the user's name are shown, so the rows can be clicked.
        UserBean user = new Gson().fromJson(info(id), UserBean.class);
        Environment.putUser(user);
        VIPCenterActivity.open(user);
        VIPCenterActivity center = next(VIPCenterActivity.class);
        waitFor(() -> center.recyclerView.getAdapter().getItemCount() == 4
                && center.userName.getText().toString().equals(user.getUsername()));
        return center;
    }
}
