/*
 * Tests recharge, withdraw and its records, Alipay binding and the ledger in the wallet screens,
 * and provides helpers that VipDepositTest reuses. Money enters through fund or a paid recharge
 * and leaves through user_put_forward withdrawals. The server's user_info and profit_detail
 * replies are read back to prove what each screen changed. click and waitFor(() -> true) space out
 * repeated clicks, and row forces a layout so list rows exist in the test window.
 */
package com.velriria.bishang.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velriria.bishang.AppTestBase;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.UserBean;
import com.velriria.bishang.task.Tixianmingxi;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.github.mayubao.pay_library.AliPayReq2;

import org.junit.Test;
import org.mj.zippo.Environment;
import org.robolectric.shadows.ShadowToast;

/** Wallet and recharge, withdraw and its records, bind an Alipay account, ledger. */
public class WalletTest extends AppTestBase {

    @Test
    public void rechargeByAlipayCreditsTheWalletOnTheProvidersNotify() {
        String id = signedInUser();
        MyWalletActivity wallet = openWallet(id);
        // A new user's wallet starts at 0.00.
        assertEquals("0.00", wallet.moneyTv.getText().toString());
        wallet.chongzhi.performClick();
        RechargeActivity recharge = next(RechargeActivity.class);
        recharge.moneEt.setText("12.50");
        AliPayReq2.answerPaidForTest(true);
        recharge.withDraw.performClick();
        waitFor(recharge::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // The recharge payment carries pay_type 1 and type 6, and no pay_user_id, unlike the
        // deposit payment.
        assertTrue(lastPayment().matches("money=12\\.50&ordernumber=\\d+&pay_type=1&type=6"));

        // The balance moves from 0.00 to 12.50 only after the order is marked paid.
        server.markPaid(lastPayment().replaceAll(".*ordernumber=(\\d+).*", "$1"));
        assertEquals("12.50", info(id).get("money").getAsString());
    }

    @Test
    public void rechargeRefusesBadAmountsAndReportsUnpaidOrders() {
        String id = signedInUser();
        openWallet(id).chongzhi.performClick();
        RechargeActivity recharge = next(RechargeActivity.class);
        // An empty amount, and then text that is not a number, are each refused with their own
        // toast.
        recharge.withDraw.performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        click(recharge.withDraw, recharge.moneEt, "abc");
        assertEquals("你输入金额不正确", ShadowToast.getTextOfLatestToast());

        // A valid amount with no paid answer preset ends in 支付失败. The same happens after switching
        // to weixinzhifu, whose payment carries pay_type=2. The balance stays 0.00.
        click(recharge.withDraw, recharge.moneEt, "10");
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        recharge.weixinzhifu.performClick();
        ShadowToast.reset();
        click(recharge.withDraw, recharge.moneEt, "10");
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(lastPayment().contains("pay_type=2"));
        assertFalse(recharge.isFinishing());
        assertEquals("0.00", info(id).get("money").getAsString());
    }

    @Test
    public void withdrawGoesToReviewAndTheRecordsShowTheOperatorsAnswers() {
        String mobile = newPhone();
        String id = signedIn(mobile);
        // Funds 20 and then withdraws 3, which is refused, and 2, which is approved. The refusal
        // returns the 3, so the screen must show 18.00 (20 − 3 − 2 + 3).
        fund(id, "20");
        bind(id, mobile);
        post("user/user_put_forward", "user_id", id, "tx_money", "3");
        // profit_detail lists the newest record first, so index 0 is the withdrawal just made.
        server.refuseWithdrawal(putId(id, 0), "账户异常");
        post("user/user_put_forward", "user_id", id, "tx_money", "2");
        server.approveWithdrawal(putId(id, 0));

        openWallet(id).tixian.performClick();
        WithDrawActivity withDraw = next(WithDrawActivity.class);
        waitFor(() -> shows(withDraw.bindStv, "已绑定支付宝"));
        assertEquals("可提现余额18.00(元)", withDraw.canDrawMoney.getText().toString());
        ((CommonTitleBar) withDraw.findViewById(R.id.titlebar)).getRightTextView().performClick();
        Tixianmingxi records = next(Tixianmingxi.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Records are newest first: row 0 is the approved 2.00, and row 1 is the refused one
        // showing its reason.
        assertTrue(shows(row(list, 0), "提现") && shows(row(list, 0), "2.00元") && shows(row(list, 0), "通过"));
        assertTrue(shows(row(list, 1), "账户异常") && shows(row(list, 1), "拒绝"));

        // Withdrawing 5 from 18.00 leaves 13.00 and adds a record with put_state 0, which means it
        // is not yet reviewed.
        click(withDraw.withDraw, withDraw.moneEt, "5");
        waitFor(withDraw::isFinishing);
        assertEquals("提现申请成功,请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject record = profits(id).get(0).getAsJsonObject();
        assertEquals("5.00", record.get("put_money").getAsString());
        assertEquals(0, record.get("put_state").getAsInt());
        assertEquals("13.00", info(id).get("money").getAsString());
    }

    @Test
    public void withdrawChecksTheAmountTheBindingAndTheBalance() {
        // An unbound user who tries to withdraw gets a toast, and BindAccountActivity is started.
        openWallet(signedInUser()).tixian.performClick();
        WithDrawActivity unbound = next(WithDrawActivity.class);
        waitFor(() -> shows(unbound.bindStv, "绑定支付宝账户"));
        click(unbound.withDraw, unbound.moneEt, "5");
        assertEquals("请先绑定账户", ShadowToast.getTextOfLatestToast());
        next(BindAccountActivity.class);

        String mobile = newPhone();
        String id = signedIn(mobile);
        bind(id, mobile);
        openWallet(id).tixian.performClick();
        WithDrawActivity withDraw = next(WithDrawActivity.class);
        waitFor(() -> shows(withDraw.bindStv, "已绑定支付宝"));
        // 12.5 and 0 are each refused with a toast. 5 passes those checks, but the new user has no
        // balance, so 余额不足 is shown, the screen stays open and no record is added.
        click(withDraw.withDraw, withDraw.moneEt, "12.5");
        assertEquals("提现金额输入不正确", ShadowToast.getTextOfLatestToast());
        click(withDraw.withDraw, withDraw.moneEt, "0");
        assertEquals("提现金额不正确", ShadowToast.getTextOfLatestToast());
        click(withDraw.withDraw, withDraw.moneEt, "5");
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withDraw.isFinishing());
        assertEquals(0, profits(id).size());
    }

    @Test
    public void bindAnAlipayAccountWithTheSmsCode() {
        String mobile = newPhone();
        String id = signedIn(mobile);
        openWallet(id).tixian.performClick();
        WithDrawActivity withDraw = next(WithDrawActivity.class);
        waitFor(() -> shows(withDraw.bindStv, "绑定支付宝账户"));
        withDraw.bindStv.performClick();
        BindAccountActivity bind = next(BindAccountActivity.class);
        assertEquals("支付宝账号", bind.acctv.getText().toString());
        bind.phonNum.setText(mobile);
        // Sends a code of type 3 to the mobile, which lastVerifyCode reads back for the bind form.
        bind.codeTv.performClick();
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        bind.accountTv.setText("pay@example.com");
        bind.name.setText("张三");
        bind.code.setText(server.lastVerifyCode(mobile, 3));
        bind.btn.performClick();
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // A successful bind sets check_ali to 1 on the server.
        assertEquals(1, post("user/judge_userinfo", "user_id", id).getAsJsonObject("data").get("check_ali").getAsInt());
    }

    @Test
    public void bindingNeedsTheRegisteredPhoneAndTheRightCode() {
        String mobile = newPhone();
        String id = signedIn(mobile);
        BindAccountActivity.open();
        BindAccountActivity bind = next(BindAccountActivity.class);
        // The code button first requires a phone number, and a number other than the registered
        // one is refused.
        bind.codeTv.performClick();
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        click(bind.codeTv, bind.phonNum, newPhone());
        waitFor(() -> "手机号与注册手机号不一致".equals(ShadowToast.getTextOfLatestToast()));
        bind.accountTv.setText("pay@example.com");
        bind.name.setText("张三");
        bind.code.setText("000000");
        // The right phone with a wrong code is refused, the screen stays open and check_ali stays
        // 0.
        click(bind.btn, bind.phonNum, mobile);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertEquals(0, post("user/judge_userinfo", "user_id", id).getAsJsonObject("data").get("check_ali").getAsInt());
    }

    @Test
    public void ledgerListsIncomeAndSpending() {
        String mobile = newPhone();
        String id = signedIn(mobile);
        fund(id, "20");
        bind(id, mobile);
        post("user/user_put_forward", "user_id", id, "tx_money", "5");
        openWallet(id).zhanghumingxi.performClick();
        AccountDetailActivity ledger = next(AccountDetailActivity.class);
        RecyclerView list = ledger.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Ledger rows are newest first: the 5.00 withdrawal as -5.00元, then the 20.00 funding as
        // +20.00元.
        assertTrue(shows(row(list, 0), "提现") && shows(row(list, 0), "-5.00元"));
        assertTrue(shows(row(list, 1), "余额充值") && shows(row(list, 1), "+20.00元"));
    }

    @Test
    public void anEmptyLedgerShowsTheEmptyView() {
        String id = signedInUser();
        openWallet(id).zhanghumingxi.performClick();
        AccountDetailActivity ledger = next(AccountDetailActivity.class);
        waitFor(() -> ledger.multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_EMPTY);
    }

    // ---- helpers ----

    static String signedIn(String mobile) {
        // Creates a user for the mobile and stores its id in Environment, so activities opened
        // next act as that user.
        String id = newUser(mobile);
        Environment.putUserID(id);
        return id;
    }

    static JsonObject info(String id) {
        return post("user/user_info", "user_id", id).getAsJsonObject("data");
    }

    /** The wallet as the Me tab opens it, with the user it has loaded. */
    static MyWalletActivity openWallet(String id) {
        MyWalletActivity.open(new Gson().fromJson(info(id), UserBean.class));
        return next(MyWalletActivity.class);
    }

    /** Types the text, then clicks (after the previous click's debounce has passed). */
    static void click(View button, EditText field, String text) {
        // An always-true condition only lets time pass before the field is set.
        waitFor(() -> true);
        field.setText(text);
        button.performClick();
    }

    static void bind(String id, String mobile) {
        // Binds Alipay straight through the API by requesting a type-3 code and submitting it with
        // fixed account details, so tests can skip the bind screen.
        post("user/get_verify", "mobile", mobile, "type", "3");
        post("user/binding_alipay", "user_id", id, "username", "pay@example.com", "name", "张三", "mobile", mobile,
                "mobile_code", server.lastVerifyCode(mobile, 3), "type", "1");
    }

    static JsonArray profits(String id) {
        return post("user/profit_detail", "user_id", id).getAsJsonObject("data").getAsJsonArray("money_profit");
    }

    static int putId(String id, int index) {
        return profits(id).get(index).getAsJsonObject().get("put_id").getAsInt();
    }

    /** The fields of the last index/payment request. */
    static String lastPayment() {
        // Each matching request overwrites last, so the latest payment wins. If no payment was
        // requested the result is null, and callers then fail on matches or contains.
        String last = null;
        for (String r : server.requests()) {
            if (r.startsWith("index/payment ")) {
                last = r.substring("index/payment ".length());
            }
        }
        return last;
    }

    static View row(RecyclerView list, int position) {
        // Measures and lays out the list at a fixed 720 by 2560 so the adapter binds its rows. A
        // position not laid out has no view holder, so asking for it fails with an exception.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether a visible text view under the view shows exactly the text. */
    static boolean shows(View view, String text) {
        // Unlike DiscoverTest.find, hidden TextViews never match. A visible TextView is judged
        // only by its own text, and the walk stops at the first match.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
