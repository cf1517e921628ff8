/*
 * Shows the team of the user whose id arrives in the intent. A header holds two totals, a row for
 * the superior and a row of column labels, and below it comes a list of team members. The list,
 * refresh layout, status view and header container come from RecyclerViewActivity. loadData calls
 * getMyFriends(userId, current user id) on the io scheduler and handles the result on the main
 * thread. When code is 200 it replaces dataList and fills the header. Tapping a member below level
 * 3 opens another instance of this screen for that member.
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.FriendBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.view.UniteView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class MyFriendActivity extends RecyclerViewActivity {
    private CommonAdapter<FriendBean.UserFriendBean> commonAdapter;
    private ArrayList<FriendBean.UserFriendBean> dataList;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getExtras() must be non-null, so the activity has to be started through open or with a
        // "userId" extra. The id is read before super.onCreate, so it is already set while the
        // base class sets itself up.
        userId = getIntent().getExtras().getString("userId");
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "我的团队");
        refreshLayout.setEnableLoadmore(false);
        // The header views are looked up only after inflation. They stay null until onCreate
        // reaches this point, and onSuccess writes to them.
        View header = LayoutInflater.from(this).inflate(R.layout.frient_header_layout, headerLayout, true);
        uniteView = header.findViewById(R.id.uniteView);
        personTv = header.findViewById(R.id.personTv);
        moneyTv = header.findViewById(R.id.moneyTv);
        uniteView1 = header.findViewById(R.id.uniteView1);
    }

    /**
     * Found in onCreate and filled on each successful load. uniteView holds the superior's row and
     * uniteView1 holds the column labels.
     */
    UniteView uniteView, uniteView1;
    TextView personTv, moneyTv;

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // dataList and commonAdapter are created together here. loadData clears and notifies both,
        // so they must exist before the first load.
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<FriendBean.UserFriendBean>(this, R.layout.friend_item1, dataList) {
            @Override
            protected void convert(ViewHolder holder, FriendBean.UserFriendBean o, int position) {
                UniteView view = holder.getView(R.id.uniteView);
                view.tv0.setText(o.getUsername());
                view.tv1.setText(o.getLevelStr());
                view.tv2.setText(o.getMoney() + "元");
                view.tv3.setText(o.getReg_time());
                // Only users with level below 3 are clickable. A tap opens another
                // MyFriendActivity for that user, so the screen can drill down level by level. A
                // recycled row drops the listener of the user it showed before.
                if (o.getLevel()<3){
                view.setOnClickListener(v -> open(o.getUser_id()+""));
                } else {
                view.setOnClickListener(null);
                }
            }
        };
        return commonAdapter;
    }

    @Override
    public void loadData(boolean isRefresh) {
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) lets
        // onSuccess touch views. CommonObserver2 is given the status view and refresh layout.
        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .getMyFriends(userId, Environment.getUserID())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<FriendBean>>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<FriendBean> value) {
                        // Any code other than 200 leaves the list and header exactly as they were.
                        if (value.getCode() == 200) {
                            FriendBean data = value.getData();
                            List<FriendBean.UserFriendBean> users_friends = data.getUsers_friends();
                            // Clearing before addAll makes a refresh replace the rows. A null
                            // users_friends leaves the list empty.
                            dataList.clear();
                            if (users_friends != null) {
                                dataList.addAll(users_friends);
                            }
                            commonAdapter.notifyDataSetChanged();
                            multipleStatusView.showContent();
                            // The totals get the suffixes "人" and "元".
                            personTv.setText(data.getUsers_count() + "人");
                            moneyTv.setText(data.getUsers_money() + "元");
                            FriendBean.UserFriendBean user_superior = data.getUser_superior();
                            // If there is a superior, the row is filled and a tap opens
                            // EarningDetailActivity. If not, the first cell shows "无上级", the
                            // other three are blanked and a tap does nothing.
                            if (user_superior != null) {
                                uniteView.tv0.setText(user_superior.getUsername());
                                uniteView.tv1.setText(user_superior.getLevelStr());
                                uniteView.tv2.setText(user_superior.getMoney() + "元");
                                uniteView.tv3.setText(user_superior.getReg_time());
                                uniteView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EarningDetailActivity.open(user_superior.getUser_id());
                                    }
                                });
                            } else {
                                uniteView.tv0.setText("无上级");
                                uniteView.tv1.setText("");
                                uniteView.tv2.setText("");
                                uniteView.tv3.setText("");
                                uniteView.setOnClickListener(null);
                            }
                            // The column labels are set only inside a successful load, so they
                            // stay blank until the first 200 response.
                            uniteView1.tv0.setText("用户名");
                            uniteView1.tv1.setText("推荐级别");
                            uniteView1.tv2.setText("收益总额");
                            uniteView1.tv3.setText("时间");
                        }
                    }
                });
    }

    /**
     * Load-more is disabled in onCreate, so this has nothing to do.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull-down refresh reruns the same request for the same userId.
        loadData(true);
    }

    /**
     * The id travels as a String extra under "userId", which is the key onCreate reads.
     */
    public static void open(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        ActivityUtils.startActivity(bundle, MyFriendActivity.class);
    }
}
