/*
 * Main screen that hosts five tab fragments behind a RadioGroup, plus a publish button. onCreate
 * first checks the stored user id and leaves for login when it is empty. Otherwise it signs in to
 * the IM service in the background, builds all five fragments up front, and wires tab changes to
 * show. show hides every added fragment, then shows or adds the chosen one in a single container.
 * The publish button asks the server for the user's bind state and opens either the category
 * screen or the conditions screen.
 */
package com.velriria.bishang;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.bishang.bean.AccountBindStateBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.AddFenleiActivity;
import com.velriria.bishang.ui.login.LoginActivity;
import com.velriria.bishang.ui.mainFragment.FriendCircleFragment;
import com.velriria.bishang.ui.mainFragment.FriendFragment;
import com.velriria.bishang.ui.mainFragment.HallFragment;
import com.velriria.bishang.ui.mainFragment.IndexFragment;
import com.velriria.bishang.ui.mainFragment.MeFragment;
import com.velriria.bishang.ui.task.LimitActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * The tab host: 0 home, 1 task hall, 2 invite, 3 red packets, 4 me; and the publish entry. A user
 * with no stored id is sent to log in.
 */
public class MainActivity extends BaseActivity {
    /** True once the user is signed in to the IM service. */
    public static boolean jg;

    /**
     * Indexed in the same order as the buttons in main_tabs; show relies on a button's child index
     * matching its fragment.
     */
    private Fragment[] pages;
    private RadioGroup tabs;

    public static void open() {
        ActivityUtils.startActivity(MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = Environment.getUserID();
        // Nothing else runs for a logged-out user: the layout is never set and pages stays null.
        if (TextUtils.isEmpty(userId)) {
            LoginActivity.open();
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // Signs in as "user" plus the stored id. The callback arrives later, and jg becomes true
        // only for response code 0 and false for any other code.
        JMessageClient.login("user" + userId, "IM_PASSWORD_PLACEHOLDER", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                jg = responseCode == 0;
            }
        });
        // The fragments are created once and kept for the activity's life, so switching tabs keeps
        // each page's state instead of recreating it.
        pages = new Fragment[]{IndexFragment.newInstance(), HallFragment.newInstance(), FriendFragment.newInstance("", ""),
                FriendCircleFragment.newInstance("", ""), MeFragment.newInstance("", "")};
        tabs = findViewById(R.id.main_tabs);
        // The checked id is mapped back to its position among the group's children, so the
        // children of main_tabs are taken to be the buttons in page order; e.g. checking the third
        // child shows pages[2].
        tabs.setOnCheckedChangeListener((group, checkedId) -> show(group.indexOfChild(group.findViewById(checkedId))));
        // When tab 0 is not already checked, this fires the listener set above, which adds the
        // home fragment, so it must come after that listener.
        setCurrent(0);
        // userId is captured from onCreate, so publish uses the id that was read when the screen
        // opened.
        findViewById(R.id.main_publish).setOnClickListener(v -> publish(userId));
    }

    /**
     * Switches tabs by index through the listener rather than by calling show directly. The cast
     * takes the child at that index to be a RadioButton.
     */
    public void setCurrent(int index) {
        ((RadioButton) tabs.getChildAt(index)).setChecked(true);
    }

    private void show(int index) {
        // Hides every page that is already added, then shows the target if it was added before, or
        // adds it to main_container the first time. For example, the first visit to tab 2 adds
        // FriendFragment, and later visits only unhide it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment page : pages) {
            if (page.isAdded()) {
                transaction.hide(page);
            }
        }
        if (pages[index].isAdded()) {
            transaction.show(pages[index]);
        } else {
            transaction.add(R.id.main_container, pages[index]);
        }
        // commitNow applies the change at once, so isAdded already reflects it on the next tab
        // switch.
        transaction.commitNow();
    }

    /**
     * Publishing needs an invite, the real name and WeChat: with all three the category choice
     * opens, else the conditions screen.
     */
    private void publish(String userId) {
        // Runs the request on the io scheduler and delivers the result on the main thread.
        // bindToLifecycle ties the subscription to this activity's lifecycle, and prompDialog is
        // passed to the observer.
        RetrofitManager.getInstance().create(AdminNetManager.class).loadBindState(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean<AccountBindStateBean>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<AccountBindStateBean> value) {
                        AccountBindStateBean state = value.getData();
                        // All three check flags must be nonzero. For example, check_inviter 1,
                        // check_real 1 and check_wx 0 lead to the conditions screen.
                        if (value.isScuccess() && state.getCheck_inviter() != 0 && state.getCheck_real() != 0 && state.getCheck_wx() != 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "fb");
                            ActivityUtils.startActivity(bundle, AddFenleiActivity.class);
                        } else if (value.isScuccess()) {
                            LimitActivity.open();
                        }
                    }
                });
    }
}
