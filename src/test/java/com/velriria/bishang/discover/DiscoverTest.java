package com.velriria.bishang.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velriria.bishang.AppTestBase;
import com.velriria.bishang.MainActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.ui.mainFragment.HallFragment;
import com.velriria.bishang.ui.me.PaihangActivity;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;
import com.velriria.bishang.ui.search.SearchResultActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.mj.zippo.common.WebViewActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J7 home tab, J8 system messages, J9 task hall, J10 search, J11 ranking. */
public class DiscoverTest extends AppTestBase {

    /** Every TextView under root whose text equals text. */
    static List<TextView> find(View root, String text) {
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

    static boolean shows(Activity a, String text) {
        return !find(a.getWindow().getDecorView(), text).isEmpty();
    }

    /** Taps the list row holding the text. */
    static void tapRow(Activity a, String text) {
        tapRow(a.getWindow().getDecorView(), text);
    }

    static void tapRow(View root, String text) {
        View v = find(root, text).get(0);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The next screen started, built; asserts its class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> c) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setCurrent(tab);
        return main;
    }

    /** A showing task of the category and money, made as newTask does. */
    static void task(String user, String title, String cate, String money) {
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
    public void j7HomeShowsBannersTickerCategoriesTasksAndSwitchesToHall() {
        signedInUser();
        String title = "首页任务" + newPhone();
        newTask(newUser(newPhone()), title);
        server.addMessage("首页公告", "<p>内容</p>");
        MainActivity main = main(0);
        waitFor(() -> shows(main, title) && shows(main, "首页公告") && shows(main, "更多任务"));
        assertTrue(server.requests().contains("index/sowing cate_id=1"));
        assertTrue(shows(main, "问卷调查"));
        tapRow(main, title);
        assertEquals(TaskDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        tapRow(main, "问卷调查");
        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        assertEquals(1, tabs.indexOfChild(tabs.findViewById(tabs.getCheckedRadioButtonId())));
    }

    @Test
    public void j8MessagesListOpensDetailAndMarksReadOnServer() {
        String me = signedInUser();
        int id = server.addMessage("系统通知" + me, "<p>正文" + me + "</p>");
        MainActivity main = main(0);
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) main.findViewById(R.id.titlebar)).getLeftImageButton().performClick();
        Activity list = next(com.velriria.bishang.ui.mainFragment.MessageListActivity.class);
        waitFor(() -> shows(list, "系统通知" + me));
        View row = find(list.getWindow().getDecorView(), "系统通知" + me).get(0);
        assertEquals(View.VISIBLE, ((View) row.getParent()).findViewById(R.id.newMessageSb).getVisibility());
        tapRow(list, "系统通知" + me);
        Activity detail = next(com.velriria.bishang.ui.message.MessageDetailActivity.class);
        assertEquals("正文" + me, ((TextView) detail.findViewById(R.id.text)).getText().toString().trim());
        waitFor(() -> server.requests().contains("index/news_detail mes_id=" + id + "&user_id=" + me));
        for (com.google.gson.JsonElement m : post("index/news", "user_id", me).getAsJsonArray("data")) {
            if (m.getAsJsonObject().get("mes_id").getAsInt() == id) {
                assertEquals(1, m.getAsJsonObject().get("mes_state").getAsInt());
            }
        }
    }

    static String lastIndex() {
        String last = null;
        for (String r : server.requests()) {
            last = r.startsWith("task/task_index ") ? r : last;
        }
        return last;
    }

    static int position(RecyclerView list, String title) {
        return list.getChildAdapterPosition((View) find(list, title).get(0).getParent().getParent().getParent());
    }

    @Test
    public void j9HallPagesOnLoadMoreAndRefreshesToPageOne() {
        signedInUser();
        String p = newUser(newPhone());
        for (int i = 0; i < 11; i++) {
            newTask(p, "大厅任务" + i);
        }
        MainActivity main = main(1);
        RecyclerView list = main.findViewById(R.id.mRecycler);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("task/task_index page=1&task_cate_id=&task_orderby=0&type_id=", lastIndex());
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() > 10);
        assertTrue(lastIndex().startsWith("task/task_index page=2&"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((SmartRefreshLayout) main.findViewById(R.id.mRefresh)).autoRefresh());
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(lastIndex().startsWith("task/task_index page=1&"));
    }

    @Test
    public void j9HallFiltersByCategoryAndSortsFromBarAndDialog() {
        signedInUser();
        String p = newUser(newPhone());
        String a = "问卷甲" + p;
        String b = "问卷乙" + p;
        task(p, a, "5", "2.00");
        task(p, b, "5", "30.00");
        MainActivity main = main(1);
        View hall = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HallFragment).findFirst().get().getView();
        RecyclerView list = hall.findViewById(R.id.mRecycler);
        hall.findViewById(R.id.mAll).performClick();
        View panel = hall.findViewById(R.id.mRecycler1);
        waitFor(() -> !find(panel, "问卷调查").isEmpty());
        tapRow(panel, "问卷调查");
        waitFor(() -> shows(main, a) && shows(main, b));
        assertEquals("问卷调查", ((TextView) hall.findViewById(R.id.mAll)).getText().toString());
        assertEquals(View.GONE, hall.findViewById(R.id.mRecycler1).getVisibility());
        assertTrue(lastIndex().contains("task_cate_id=5&task_orderby=0"));

        GridView bar = hall.findViewById(R.id.grid);
        bar.performItemClick(bar.getChildAt(2), 2, 2);
        waitFor(() -> lastIndex().contains("task_cate_id=5&task_orderby=2") && position(list, b) < position(list, a));

        hall.findViewById(R.id.searcheIv).performClick();
        find(main.findViewById(R.id.labels), "最新发布").get(0).performClick();
        waitFor(() -> lastIndex().contains("task_cate_id=5&task_orderby=3"));
        assertEquals(0xFF2196F3, ((TextView) bar.getChildAt(0)).getCurrentTextColor());
    }
}
