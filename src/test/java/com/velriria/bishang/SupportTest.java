/*
 * Covers the help, report and feedback screens. Each activity runs under Robolectric against the
 * in-JVM server, and each test first signs a user in. Screens are chained by clicking a row or
 * button and taking the activity that click opened. The tests check the rows shown, the toasts,
 * and the request strings the server logged.
 */
package com.velriria.bishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.velriria.bishang.ui.mainFragment.HelpActivity;
import com.velriria.bishang.ui.mainFragment.HelpListActivity;
import com.velriria.bishang.ui.mainFragment.ReportListActivity;
import com.velriria.bishang.ui.me.AdviseActivity;
import com.velriria.bishang.ui.me.ReportActivity;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.mj.zippo.common.WebViewActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SupportTest extends MeJobsBase {

    /** Help shows the hot questions and the categories; a category lists its questions, a question its answer. */
    @Test
    public void helpListsQuestionsByCategoryAndShowsAnAnswer() {
        signedInUser();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, new Intent()).setup().get();
        RecyclerView hot = help.findViewById(R.id.hotQuestion);
        RecyclerView types = help.findViewById(R.id.questionType);
        // Both lists fill from server replies, so the wait covers both counts before any row is
        // read.
        waitFor(() -> hot.getAdapter().getItemCount() == 4 && types.getAdapter().getItemCount() == 4);
        assertTrue(shows(row(hot, 0), "如何注册账号？"));
        assertTrue(shows(row(types, 1), "做任务"));

        // Row 1 of the categories is the one whose title was just checked, and its list is
        // expected to hold two questions.
        click(row(types, 1));
        HelpListActivity list = open(HelpListActivity.class);
        RecyclerView questions = list.findViewById(R.id.recyclerView);
        waitFor(() -> questions.getAdapter().getItemCount() == 2);
        assertTrue(shows(row(questions, 1), "任务被拒绝了怎么办？"));
        click(row(questions, 1));
        WebViewActivity answer = open(WebViewActivity.class);
        // The answer reaches WebViewActivity as the "html" extra, so the test checks the intent
        // and not the rendered page.
        assertTrue(answer.getIntent().getStringExtra("html").contains("在我的任务-未通过中查看原因"));
    }

    /** A task is reported from its detail (reason and text required), then shown in my reports. */
    @Test
    public void reportsATaskAndListsMyReports() {
        String me = signedInUser();
        String publisher = newUser(newPhone());
        // The task belongs to another user, and the signed-in user reports it from its detail
        // shown in SHOWTASK mode.
        String task = newTask(publisher, "下载APP");
        Intent detailIntent = new Intent().putExtra("taskid", task).putExtra("type", TaskDetailActivity.SHOWTASK);
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, detailIntent).setup().get();
        // The report entry is the title bar's right text view.
        click(((CommonTitleBar) detail.findViewById(R.id.titlebar)).getRightTextView());
        ReportActivity report = open(ReportActivity.class);
        RecyclerView reasons = report.findViewById(R.id.recyclerView);
        // The report screen is ready once it lists five reasons and its stv view shows the task
        // title.
        waitFor(() -> reasons.getAdapter().getItemCount() == 5 && shows(report.findViewById(R.id.stv), "下载APP"));

        // Each click fixes only the previous complaint, so the toasts show the check order: first
        // a chosen reason, then the supply text.
        click(report.findViewById(R.id.report));
        assertEquals("请先选择条目", ShadowToast.getTextOfLatestToast());
        click(row(reasons, 1).findViewById(R.id.checkbox));
        click(report.findViewById(R.id.report));
        assertEquals("请填写举报理由", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.supplyEt)).setText("链接打不开");
        click(report.findViewById(R.id.report));
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(report.isFinishing());
        // Row 1 of the reasons is logged as issue_id=2; the expected strings list their parameters
        // in alphabetical order.
        assertTrue(server.requests().contains("task/report issue_id=2&supply=链接打不开&task_id=" + task + "&user_id=" + me));

        // Opening my reports and tapping the row reopens ReportActivity read-only: the supply text
        // is filled in but disabled, sb is invisible, and the reason list shows the chosen reason.
        ReportListActivity mine = Robolectric.buildActivity(ReportListActivity.class, new Intent()).setup().get();
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(shows(row(rows, 0), "下载APP"));
        click(row(rows, 0));
        ReportActivity seen = open(ReportActivity.class);
        EditText supply = seen.findViewById(R.id.supplyEt);
        assertEquals("链接打不开", supply.getText().toString());
        assertFalse(supply.isEnabled());
        assertEquals(View.INVISIBLE, seen.findViewById(R.id.sb).getVisibility());
        assertTrue(shows(row(seen.findViewById(R.id.recyclerView), 0), "任务无法完成"));
    }

    /** Feedback needs a text, then is sent and the screen closes. */
    @Test
    public void sendsFeedback() {
        String me = signedInUser();
        AdviseActivity advise = Robolectric.buildActivity(AdviseActivity.class, new Intent().putExtras(new android.os.Bundle())).setup().get();
        click(advise.findViewById(R.id.submitBtn));
        // An empty content is refused with a toast, and the screen stays open until a text is
        // entered.
        assertEquals("请输入反馈的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) advise.findViewById(R.id.content)).setText("希望增加夜间模式");
        click(advise.findViewById(R.id.submitBtn));
        waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(advise.isFinishing());
        // The logged feedback request carries the typed content and the signed-in user's id.
        assertTrue(server.requests().contains("user/feedback content=希望增加夜间模式&user_id=" + me));
    }
}
