/*
 * Drives FuliDetailActivity, EvaluteActivity and PublishFiliActivity under Robolectric against the
 * server. Posts, comments and tips are prepared directly through post(...), and then both the
 * screens and the server's stored data are checked. The helpers at the end create a post with two
 * image paths, read a post's detail, and open a detail and wait until its title is filled. They
 * also pick a temporary PNG through MatisseActivity and choose an end time from a dialog's list.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velriria.bishang.ui.PublishFiliActivity;
import com.velriria.bishang.ui.mainFragment.FuliDetailActivity;
import com.velriria.bishang.ui.me.EvaluteActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import io.github.mayubao.pay_library.AliPayReq2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** View a welfare post; comment on it; tip it; publish one. */
public class WelfareTest extends AppTestBase {

    @Test
    public void showsAPostWithItsPicturesTipsAndComments() {
        String author = newUser(newPhone());
        String id = newPost(author, "看看这个福利");
        String fan = newUser(newPhone());
        post("welfare/welfare_comment", "user_id", fan, "welfare_id", id, "content", "谢谢分享");
        // The 0.7 tip creates an order, and the server marks its ordernumber paid before the
        // detail is opened, so the detail can show it as given.
        server.markPaid(post("welfare/welfare_reward", "money", "0.7", "welfare_id", id, "user_id", fan)
                .getAsJsonObject("data").get("ordernumber").getAsString());
        signedInUser();

        FuliDetailActivity detail = openDetail(id);
        assertEquals("看看这个福利", text(detail, R.id.titleTv));
        assertEquals(name(author), text(detail, R.id.userNameTv));
        // The first opening of the detail is expected to count as one read.
        assertEquals("阅读1", text(detail, R.id.readCountTv));
        assertEquals("内容", text(detail, R.id.content));
        assertEquals("此福利以为发布者带来0.70元赞赏", text(detail, R.id.zanshangcount));
        // The two image paths from newPost give two image rows; the tip and the comment give one
        // row each.
        assertEquals(2, count(detail, R.id.imageContainer));
        assertEquals(1, count(detail, R.id.zanshangRecyclerView));
        assertEquals(1, count(detail, R.id.recyclerView));

        // Id "0" names no post: the failure toast is expected, and the title stays empty.
        FuliDetailActivity.open("0");
        Activity missing = next(FuliDetailActivity.class);
        waitFor(() -> "加载失败福利不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(missing, R.id.titleTv));
    }

    @Test
    public void commentsOnAPost() {
        String id = newPost(newUser(newPhone()), "评论的福利");
        String me = signedInUser();
        FuliDetailActivity detail = openDetail(id);
        click(detail, R.id.writeEvaTv);
        EvaluteActivity evalute = next(EvaluteActivity.class);
        assertEquals("评论的福利", text(evalute, R.id.titletV));

        // An empty comment is refused with a toast, and the screen stays open.
        click(evalute, R.id.submitBtn);
        waitFor(() -> "请输入评价内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(evalute.isFinishing());

        ((EditText) evalute.findViewById(R.id.content)).setText("很有用");
        click(evalute, R.id.submitBtn);
        waitFor(evalute::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        String comments = detail(id).get("welfare_comment").toString();
        // The user_id is matched with its trailing comma, so an id that merely starts with the
        // same digits can't match.
        assertTrue(comments.contains("\"user_id\":" + me + ",") && comments.contains("很有用"));
    }

    @Test
    public void tipsAPostByAlipay() {
        String author = newUser(newPhone());
        String id = newPost(author, "赞赏的福利");
        String me = signedInUser();
        FuliDetailActivity detail = openDetail(id);
        click(detail, R.id.shang);
        click(detail, R.id.check5);
        // The first shangBtn click only shows payLayout; choosing check5 before it leads to
        // money=0.50 in the payment request.
        click(detail, R.id.shangBtn);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.payLayout).getVisibility());
        // The pay library answers paid only for the second click; the finally block restores false
        // even if the wait fails, so later tests don't inherit it.
        AliPayReq2.answerPaidForTest(true);
        try {
            click(detail, R.id.shangBtn);
            waitFor(detail::isFinishing);
        } finally {
            AliPayReq2.answerPaidForTest(false);
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The expected request lists its parameters in alphabetical order, with pay_type=1 for
        // this payment.
        assertTrue(new ArrayList<>(server.requests()).contains("index/payment money=0.50&ordernumber=" + paidOrder()
                + "&pay_type=1&pay_user_id=" + me + "&type=1"));

        // Once the order is marked paid, the post's reward, its tip list and the author's money
        // all show 0.50.
        server.markPaid(paidOrder());
        JsonObject post = detail(id);
        assertEquals("0.50", post.get("reward_money").getAsString());
        assertTrue(post.get("welfare_reward").toString().contains("\"user_id\":" + me + ","));
        assertEquals("0.50", post("user/user_info", "user_id", author).getAsJsonObject("data").get("money").getAsString());
    }

    @Test
    public void refusedTipsLeaveThePostUntipped() {
        String me = signedInUser();
        FuliDetailActivity own = openDetail(newPost(me, "自己的福利"));
        // Tipping one's own post takes the same two shangBtn clicks, showing the layout and then
        // paying, and is refused by the reply's toast.
        click(own, R.id.shang);
        click(own, R.id.shangBtn);
        click(own, R.id.shangBtn);
        waitFor(() -> "请求数据失败".equals(ShadowToast.getTextOfLatestToast()));

        String id = newPost(newUser(newPhone()), "微信赞赏");
        FuliDetailActivity other = openDetail(id);
        click(other, R.id.shang);
        click(other, R.id.shangBtn);
        // With weixinzhifu chosen, the payment fails with that toast text, and the post's reward
        // stays 0.00.
        click(other, R.id.weixinzhifu);
        click(other, R.id.shangBtn);
        waitFor(() -> "支付失败+-5".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.00", detail(id).get("reward_money").getAsString());
    }

    @Test
    public void publishesAPostWithAPicture() throws Exception {
        String me = signedInUser();
        PublishFiliActivity.open();
        PublishFiliActivity publish = next(PublishFiliActivity.class);
        ((EditText) publish.findViewById(R.id.title)).setText("新福利");
        ((EditText) publish.findViewById(R.id.content)).setText("福利内容");
        pickPicture(publish);
        // Row 2 of the end-time dialog is expected to set jieshutime's text to 三天.
        chooseDays(publish, 2);
        assertEquals("三天", text(publish, R.id.jieshutime));

        click(publish, R.id.pubshBtn);
        waitFor(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        String posts = post("welfare/index").get("data").toString();
        // The pattern needs user_id, title, content and images next to each other in that order,
        // with images a single /uploads/ path and no comma, so exactly one picture was uploaded.
        assertTrue(posts.matches(".*\"user_id\":" + me + ",\"title\":\"新福利\",\"content\":\"福利内容\",\"images\":\"/uploads/[^,\"]+\".*"));
    }

    @Test
    public void publishingNeedsAPictureAnEndTimeAndATitle() throws Exception {
        signedInUser();
        PublishFiliActivity.open();
        PublishFiliActivity publish = next(PublishFiliActivity.class);
        // Each click fixes only the previous complaint, so the toasts show the check order:
        // picture, then end time, then title.
        click(publish, R.id.pubshBtn);
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        pickPicture(publish);
        click(publish, R.id.pubshBtn);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        chooseDays(publish, 0);
        click(publish, R.id.pubshBtn);
        waitFor(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publish.isFinishing());
    }

    // ---- helpers ----

    private static String newPost(String author, String title) {
        // Every post gets two image paths and end_jietime 3, and the new id is read from
        // data.welfare_id.
        return post("welfare/welfare_add", "user_id", author, "title", title, "content", "内容",
                "images", "/uploads/a.png,/uploads/b.png", "end_jietime", "3").getAsJsonObject("data").get("welfare_id").getAsString();
    }

    private static JsonObject detail(String id) {
        return post("welfare/welfare_detail", "welfare_id", id).getAsJsonObject("data");
    }

    private static FuliDetailActivity openDetail(String id) {
        FuliDetailActivity.open(id);
        FuliDetailActivity detail = next(FuliDetailActivity.class);
        // A non-empty title shows that the detail reply has been bound to the screen.
        waitFor(() -> text(detail, R.id.titleTv).length() > 0);
        return detail;
    }

    /** Taps the picker's add cell and answers it with a small PNG through the Matisse stand-in. */
    private static void pickPicture(Activity activity) throws Exception {
        File png = File.createTempFile("fuli", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView picker = activity.findViewById(R.id.ui);
        // The picker is measured 720 wide and at most 720 tall, then laid out, so that the holder
        // at position 0 exists before its cell is tapped.
        picker.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST));
        picker.layout(0, 0, 720, picker.getMeasuredHeight());
        picker.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The tap must have called startActivityForResult; the same intent builds MatisseActivity
        // and is the key that receiveResult matches.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // The property named by MatisseActivity.CHOICE_PROPERTY carries the PNG path while the
        // picker is built, and the finally block clears it so no later pick sees it.
        System.setProperty(MatisseActivity.CHOICE_PROPERTY, png.getPath());
        try {
            MatisseActivity matisse = Robolectric.buildActivity(MatisseActivity.class, pick).setup().get();
            // MatisseActivity's result code and intent are delivered back to the calling
            // activity's onActivityResult.
            shadow.receiveResult(pick, shadowOf(matisse).getResultCode(), shadowOf(matisse).getResultIntent());
        } finally {
            System.clearProperty(MatisseActivity.CHOICE_PROPERTY);
        }
    }

    /** Opens the end time choice and taps its row. */
    private static void chooseDays(Activity activity, int row) {
        click(activity, R.id.jieshutime);
        // The end-time choice is the latest AlertDialog, whose content is a ListView;
        // performItemClick is given the view fetched for that row.
        ListView rows = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }

    private static int count(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }
}
