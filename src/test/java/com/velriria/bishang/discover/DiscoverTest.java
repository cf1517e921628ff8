/*
 * Drives the home tab, system messages, task hall, search and ranking screens of MainActivity
 * under Robolectric against the test server held by AppTestBase. Each test checks both what the
 * views show and which request strings the server recorded. Tests seed data through post and
 * server helpers, open or navigate to an activity, then poll with waitFor until the asynchronous
 * replies reach the views. The static helpers find text by walking the view tree, tap list rows by
 * climbing to the RecyclerView's child, and filter recorded hall requests from a saved index on.
 * Saving server.requests().size() before an action lets a check see only what that action caused.
 */
package com.velriria.bishang.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velriria.bishang.AppTestBase;
import com.velriria.bishang.MainActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.ui.mainFragment.HallFragment;
import com.velriria.bishang.ui.mainFragment.MessageListActivity;
import com.velriria.bishang.ui.me.PaihangActivity;
import com.velriria.bishang.ui.message.MessageDetailActivity;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;
import com.velriria.bishang.ui.search.SearchActivity;
import com.velriria.bishang.ui.search.SearchResultActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.mj.zippo.common.WebViewActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Home tab, system messages, task hall, search, ranking. */
public class DiscoverTest extends AppTestBase {

    /** Every TextView under root whose text equals text. */
    static List<TextView> find(View root, String text) {
        // Depth-first walk that collects matches in tree order, so callers taking get(0) get the
        // first match met from the root. It returns an empty list, never null, when nothing
        // matches. text must not be null, because text.equals is called on it.
        List<TextView> out = new ArrayList<>();
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            out.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return out;
    }

    /**
     * Searches from the window's decor view with no visibility check, so hidden text views count
     * as shown.
     */
    static boolean shows(Activity a, String text) {
        return !find(a.getWindow().getDecorView(), text).isEmpty();
    }

    /** Taps the list row holding the text. */
    static void tapRow(Activity a, String text) {
        tapRow(a.getWindow().getDecorView(), text);
    }

    /**
     * Climbs from the first matching TextView to the ancestor whose parent is the RecyclerView,
     * which is the row's item view, and clicks it so the row's listener fires. If the text is
     * absent, get(0) throws. If no RecyclerView encloses the text, the climb fails with an
     * exception.
     */
    static void tapRow(View root, String text) {
        View v = find(root, text).get(0);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Runs MainActivity through setup and then selects a tab by index. The tests use 0 for home
     * and 1 for the hall, which matches the checked radio index asserted in the home test.
     */
    static MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setCurrent(tab);
        return main;
    }

    /** A showing task of the category and money, made as newTask does. */
    static void task(String user, String title, String cate, String money) {
        // Inserts the task with fixed fields, reads back its ordernumber and marks that order
        // paid. It then passes the task_id of the first entry in the user's type-1 my_reward list.
        // The new task must therefore come first in that list for the right task to be made
        // visible.
        String order = post("task/task_insert", "task_user_id", user, "task_title", title, "task_describe", "描述",
                "task_cate_id", cate, "task_condition", "无", "task_money", money, "task_number", "5", "task_keyword", "",
                "task_end_time", "24", "task_show_time", "3", "task_step_desc", "打开", "task_step_img", "/uploads/a.png",
                "task_exam_time", "1", "task_url", "", "task_step_type", "1", "task_info", "昵称", "task_example", "截图")
                .getAsJsonObject("data").get("ordernumber").getAsString();
        server.markPaid(order);
        server.passTask(post("task/my_reward", "user_id", user, "type", "1").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("task_id").getAsInt());
    }

    @Test
    public void homeShowsBannersTickerCategoriesTasksAndSwitchesToHall() {
        signedInUser();
        String title = "首页任务" + newPhone();
        newTask(newUser(newPhone()), title);
        server.addMessage("首页公告", "<p>内容</p>");
        MainActivity main = main(0);
        View grid = main.findViewById(R.id.categoryRecyclerView);
        // The home tab must show the seeded task and message, and the category grid must contain
        // its 更多任务 entry. The banner request for cate_id=1 is then awaited as its own recorded
        // request.
        waitFor(() -> shows(main, title) && shows(main, "首页公告") && !find(grid, "更多任务").isEmpty());
        waitFor(() -> server.requests().contains("index/sowing cate_id=1"));
        tapRow(main, title);
        assertEquals(TaskDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Tapping a category row on home switches MainActivity to the hall, which shows as the
        // checked radio button's index becoming 1.
        tapRow(grid, "问卷调查");
        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        assertEquals(1, tabs.indexOfChild(tabs.findViewById(tabs.getCheckedRadioButtonId())));
        main.setCurrent(0);
        // After returning to home, mAll also leads to the hall.
        main.findViewById(R.id.mAll).performClick();
        assertEquals(1, tabs.indexOfChild(tabs.findViewById(tabs.getCheckedRadioButtonId())));
    }

    /** The home and hall tabs closed before their requests answer drop the replies. */
    @Test
    public void homeAndHallClosedBeforeTheirRepliesStayQuiet() {
        signedInUser();
        // Replies are held on the TestScheduler, so the activity is paused, stopped and destroyed
        // while its requests are still pending. answer(held) releases them only afterwards. The
        // test passes if nothing fails when the late replies arrive.
        TestScheduler held = holdRequests();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The home categories come through another client; they are let in first.
        waitFor(() -> ((RecyclerView) main.get().findViewById(R.id.categoryRecyclerView)).getAdapter() != null);
        // Selecting tab 1 makes the hall issue its own request, so both tabs have a reply waiting
        // at destroy.
        main.get().setCurrent(1);
        main.pause().stop().destroy();
        answer(held);
    }

    @Test
    public void messagesListOpensDetailAndMarksReadOnServer() {
        String me = signedInUser();
        int id = server.addMessage("系统通知" + me, "<p>正文" + me + "</p>");
        MainActivity main = main(0);
        ((CommonTitleBar) main.findViewById(R.id.titlebar)).getLeftImageButton().performClick();
        Activity list = next(MessageListActivity.class);
        waitFor(() -> shows(list, "系统通知" + me));
        // A second message is added after the first load, so it can only appear through
        // onLoadmore. The adapter count must then equal the full index/news list.
        server.addMessage("再一条" + me, "<p></p>");
        ((MessageListActivity) list).onLoadmore(null);
        waitFor(() -> shows(list, "再一条" + me));
        assertEquals(post("index/news", "user_id", me).getAsJsonArray("data").size(),
                ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        View row = find(list.getWindow().getDecorView(), "系统通知" + me).get(0);
        // The unread marker newMessageSb is looked up inside the title's immediate parent, so it
        // belongs to that row.
        assertEquals(View.VISIBLE, ((View) row.getParent()).findViewById(R.id.newMessageSb).getVisibility());
        tapRow(list, "系统通知" + me);
        Activity detail = next(MessageDetailActivity.class);
        assertEquals("正文" + me, ((TextView) detail.findViewById(R.id.text)).getText().toString().trim());
        waitFor(() -> server.requests().contains("index/news_detail mes_id=" + id + "&user_id=" + me));
        // Scans the whole list and keeps mes_state of the message with the seeded id. If that
        // message is missing, -1 remains and the assertion fails. A value of 1 means opening the
        // detail marked it read on the server.
        int state = -1;
        for (JsonElement m : post("index/news", "user_id", me).getAsJsonArray("data")) {
            state = m.getAsJsonObject().get("mes_id").getAsInt() == id ? m.getAsJsonObject().get("mes_state").getAsInt() : state;
        }
        assertEquals(1, state);
    }

    /** The hall's last task list request (type_id ""). */
    /** Whether a hall request made after the first `since` requests contains part. */
    static boolean asked(int since, String part) {
        // Only requests from index since to the end are searched; a since larger than the list
        // size makes subList throw. A match must start with the task_index path, end with an empty
        // type_id and contain part anywhere.
        return server.requests().subList(since, server.requests().size()).stream()
                .anyMatch(r -> r.startsWith("task/task_index ") && r.endsWith("&type_id=") && r.contains(part));
    }

    static int position(RecyclerView list, String title) {
        // Climbs three parents from the title's TextView to the row's item view, so this relies on
        // the title sitting three levels deep in the row layout. The adapter position returned is
        // used to compare sort order.
        return list.getChildAdapterPosition((View) find(list, title).get(0).getParent().getParent().getParent());
    }

    @Test
    public void hallPagesOnLoadMoreAndRefreshesToPageOne() {
        signedInUser();
        String p = newUser(newPhone());
        // Eleven tasks make one more than a first page of ten, so a second page must exist.
        for (int i = 0; i < 11; i++) {
            newTask(p, "大厅任务" + i);
        }
        int start = server.requests().size();
        MainActivity main = main(1);
        RecyclerView list = main.findViewById(R.id.mRecycler);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(asked(start, "task/task_index page=1&task_cate_id=&task_orderby=0&type_id="));
        int more = server.requests().size();
        // Scrolling far past the end triggers load more, which must request page 2 and append to
        // the ten rows already shown.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() > 10);
        assertTrue(asked(more, "task/task_index page=2&"));
        // Lets one second of main-looper time pass before refreshing. autoRefresh returns true
        // only when the layout actually starts a refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int refresh = server.requests().size();
        assertTrue(((SmartRefreshLayout) main.findViewById(R.id.mRefresh)).autoRefresh());
        // A refresh asks for page 1 again and replaces the list, so the count falls back to
        // exactly ten.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(asked(refresh, "task/task_index page=1&"));
    }

    @Test
    public void hallFiltersByCategoryAndSortsFromBarAndDialog() {
        signedInUser();
        String p = newUser(newPhone());
        String a = "问卷甲" + p;
        String b = "问卷乙" + p;
        // Both tasks are in category 5, with money 2.00 for a and 30.00 for b. Sorting with
        // task_orderby=2 is expected to put b above a.
        task(p, a, "5", "2.00");
        task(p, b, "5", "30.00");
        MainActivity main = main(1);
        // Views are taken from HallFragment's own view, so ids such as mAll and mRecycler resolve
        // in the hall rather than in the home tab, which also has an mAll.
        View hall = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HallFragment).findFirst().get().getView();
        RecyclerView list = hall.findViewById(R.id.mRecycler);
        // mAll opens the category panel mRecycler1. Picking 问卷调查 there must request
        // task_cate_id=5, relabel mAll with the category name and hide the panel.
        hall.findViewById(R.id.mAll).performClick();
        View panel = hall.findViewById(R.id.mRecycler1);
        waitFor(() -> !find(panel, "问卷调查").isEmpty());
        int pick = server.requests().size();
        tapRow(panel, "问卷调查");
        waitFor(() -> asked(pick, "task_cate_id=5&task_orderby=0"));
        waitFor(() -> shows(main, a) && shows(main, b));
        assertEquals("问卷调查", ((TextView) hall.findViewById(R.id.mAll)).getText().toString());
        assertEquals(View.GONE, hall.findViewById(R.id.mRecycler1).getVisibility());

        GridView bar = hall.findViewById(R.id.grid);
        int sort = server.requests().size();
        // Clicks the third cell of the sort bar, with position and id 2, which must request
        // task_orderby=2 while keeping category 5.
        bar.performItemClick(bar.getChildAt(2), 2, 2);
        waitFor(() -> asked(sort, "task_cate_id=5&task_orderby=2") && position(list, b) < position(list, a));

        int dialog = server.requests().size();
        // searcheIv shows the labels, found under main's views. Choosing 最新发布 there must request
        // task_orderby=3, and the bar's first cell must then show the asserted colour.
        hall.findViewById(R.id.searcheIv).performClick();
        find(main.findViewById(R.id.labels), "最新发布").get(0).performClick();
        waitFor(() -> asked(dialog, "task_cate_id=5&task_orderby=3"));
        assertEquals(0xFF2196F3, ((TextView) bar.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void searchFromHomeWithHotWordsAndKeyword() {
        signedInUser();
        String title = "搜索任务" + newPhone();
        newTask(newUser(newPhone()), title);
        MainActivity main = main(0);
        ((CommonTitleBar) main.findViewById(R.id.titlebar)).getCenterSearchEditText().performClick();
        SearchActivity search = next(SearchActivity.class);
        // Waiting for 问卷 ensures the hot-word labels have loaded. Tapping the 游戏 label puts that
        // word into the search box.
        waitFor(() -> shows(search, "问卷"));
        find(search.findViewById(R.id.labels), "游戏").get(0).performClick();
        EditText box = search.findViewById(R.id.searchEt);
        assertEquals("游戏", box.getText().toString());
        box.setText(title);
        search.findViewById(R.id.searchBtn).performClick();
        SearchResultActivity result = next(SearchResultActivity.class);
        waitFor(() -> shows(result, title));
        // Search sends the keyword with page=1 and type_id=1, so this request does not match
        // asked's empty type_id filter.
        assertTrue(server.requests().contains("task/task_index keyword=" + title + "&page=1&type_id=1"));
        tapRow(result, title);
        assertEquals(TaskDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchRefusesEmptyInputAndShowsEmptyViewWithoutMatch() {
        signedInUser();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.searchBtn).performClick();
        // With an empty box, the button raises a toast and no activity is started.
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Runs the main looper's queued work from the first click before typing the keyword.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.searchEt)).setText("无此任务" + newPhone());
        search.findViewById(R.id.searchBtn).performClick();
        SearchResultActivity result = next(SearchResultActivity.class);
        // A keyword that matches nothing leaves the result empty, which switches
        // multipleStatusView to STATUS_EMPTY.
        waitFor(() -> result.multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_EMPTY);
    }

    @Test
    public void rankingFromHomeBannerShowsServerListAndRules() {
        String inviter = signedInUser();
        // Registers a second user with the signed-in user's user_code as inviter, so the ranking
        // has an inviter_count to show.
        String code = post("user/user_info", "user_id", inviter).getAsJsonObject("data").get("user_code").getAsString();
        String mobile = newPhone();
        post("user/get_verify", "mobile", mobile, "type", "1");
        post("user/reg", "mobile", mobile, "code", server.lastVerifyCode(mobile, 1), "password", "123456", "inviter", code);
        MainActivity main = main(0);
        // The banner's first child is its pager. Its second page is clicked once the pager holds
        // more than one child.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        waitFor(() -> pager.getChildCount() > 1);
        pager.getChildAt(1).performClick();
        PaihangActivity ranking = next(PaihangActivity.class);
        RecyclerView list = ranking.findViewById(R.id.mRecycler);
        // Expected rows come from the same user/ranking reply the screen shows. The first row's
        // name, ¥-prefixed money and inviter_count are compared as text.
        JsonObject result = post("user/ranking").getAsJsonObject("result");
        JsonObject first = result.getAsJsonArray("list").get(0).getAsJsonObject();
        waitFor(() -> list.getAdapter().getItemCount() == result.getAsJsonArray("list").size() && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals(first.get("username").getAsString(), ((TextView) row.findViewById(R.id.mName)).getText().toString());
        assertEquals("¥" + first.get("money").getAsString(), ((TextView) row.findViewById(R.id.mMoney)).getText().toString());
        assertEquals(first.get("inviter_count").getAsString(), ((TextView) row.findViewById(R.id.mNum)).getText().toString());
        ((CommonTitleBar) ranking.findViewById(R.id.titlebar)).getRightTextView().performClick();
        WebViewActivity rules = next(WebViewActivity.class);
        // The rules page must load exactly the ranking reply's content through
        // loadDataWithBaseURL.
        assertEquals(result.get("content").getAsString(),
                shadowOf((WebView) rules.findViewById(org.mj.zippo.R.id.mHtml)).getLastLoadDataWithBaseURL().data);
    }
}
