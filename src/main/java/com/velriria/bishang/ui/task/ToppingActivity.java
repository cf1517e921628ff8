/*
 * Loads the top packages into a single-choice list. The button then sends the chosen package and
 * the task id to upTask and moves to payment with the order returned. The packages list is shared:
 * the adapter draws it, the loader fills it, row clicks flip its check flags and the button reads
 * them.
 */
package com.velriria.bishang.ui.task;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.OrderBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.me.PayActivity;
import com.velriria.bishang.ui.me.PayBundle;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

/*
 * 置顶悬赏: choose a top package, then pay its order.
 */
public class ToppingActivity extends MultiStatusActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Read from the extras in onCreate; it is set only through open.
     */
    private String taskId;
    /**
     * The adapter holds this same list, so adding to it and notifying is enough to show new
     * packages.
     */
    private final List<TimeMoneyBean> packages = new ArrayList<>();

    public static void open(String taskId) {
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        ActivityUtils.startActivity(bundle, ToppingActivity.class);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_topping;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "置顶悬赏");
        taskId = getIntent().getExtras().getString("taskId");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CommonAdapter<TimeMoneyBean>(this, R.layout.topping_item, packages) {
            @Override
            protected void convert(ViewHolder holder, TimeMoneyBean bean, int position) {
                // For sysop_time 24 and sysop_money 10 the row reads 置顶24小时  ¥10.
                holder.setText(R.id.tv, "置顶" + bean.getSysop_time() + "小时  ¥" + bean.getSysop_money());
                TextView tv = holder.getView(R.id.tv);
                // The selected state mirrors the bean's check flag, so the row shows whether it is
                // chosen.
                tv.setSelected(bean.isCheck());
                holder.getConvertView().setOnClickListener(v -> {
                    // Only the tapped bean, compared by identity, ends up checked, which keeps the
                    // list single-choice. Redrawing everything updates both the old row and the
                    // new one.
                    for (TimeMoneyBean other : packages) {
                        other.setCheck(other == bean);
                    }
                    notifyDataSetChanged();
                });
            }
        });
        // Loaded once per screen; results arrive on the main thread, which the list update needs.
        RetrofitManager.getInstance().create(AdminNetManager.class).toping()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<List<TimeMoneyBean>>>(multipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TimeMoneyBean>> value) {
                        // A non-success answer leaves the list empty and switches the status view
                        // to error.
                        if (value.isScuccess()) {
                            packages.addAll(value.getData());
                            recyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            multipleStatusView.showError();
                        }
                    }
                });
    }

    @OnClick(R.id.btn)
    public void onViewClicked(View view) {
        // At most one bean is checked, so the last match is the only match.
        TimeMoneyBean chosen = null;
        for (TimeMoneyBean bean : packages) {
            if (bean.isCheck()) {
                chosen = bean;
            }
        }
        if (chosen == null) {
            // Nothing is sent until a package is chosen.
            ToastUtils.showShort("请选择置顶时长");
            return;
        }
        // Built before the request so the payment screen shows the same hours as the list, e.g.
        // 置顶24小时.
        String title = "置顶" + chosen.getSysop_time() + "小时";
        RetrofitManager.getInstance().create(AdminNetManager.class).upTask(taskId, chosen.getSysop_id() + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<OrderBean>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<OrderBean> value) {
                        if (value.isScuccess()) {
                            PayBundle payBundle = new PayBundle();
                            // The order's money comes as text and is parsed to a float for
                            // PayBundle.
                            payBundle.money = Float.parseFloat(value.getData().getMoney());
                            payBundle.title = title;
                            payBundle.orderNumber = value.getData().getOrdernumber();
                            PayActivity.open(payBundle);
                            // Closing this screen means that going back from payment skips it.
                            finish();
                        }
                    }
                });
    }
}
