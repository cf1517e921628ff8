/*
 * Shows a search screen with clickable hot-search labels loaded from the server and a text box
 * whose contents open the results screen. Tapping a label copies its text into the box. Nothing is
 * searched until the button is pressed.
 */
package com.velriria.bishang.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.labels.LabelsView;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class SearchActivity extends MultiStatusActivity {
    @BindView(R.id.labels) LabelsView labelsView;
    @BindView(R.id.searchEt) EditText searchEt;
    @BindView(R.id.searchBtn) SuperButton searchBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "搜索");
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                searchEt.setText(label.getText().toString());
            }
        });
        loadData();
    }

    /**
     * Fetches hot-search words through AdminNetManager.hotSearch and shows them as labels; only a
     * response whose isScuccess is true changes the labels.
     */
    private void loadData() {
        RetrofitManager.getInstance().
                create(AdminNetManager.class)
                .hotSearch()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<List<String>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<String>> value) {
                        if (value.isScuccess()) {
                            List<String> data = value.getData();
                            // A one-element list is shown only if its entry is non-empty, so [""]
                            // leaves the labels unset while ["a"] shows one label. Lists of two or
                            // more are shown as they are, even with empty entries, and an empty
                            // list shows nothing.
                            if (data.size() > 0 && data.size() == 1) {
                                if (!data.get(0).isEmpty()) {
                                    labelsView.setLabels(data);
                                }
                            }else if(data.size()>0){
                                labelsView.setLabels(data);
                            }

                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_search;
    }

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, SearchActivity.class);
    }

    /**
     * TextUtils.isEmpty treats null and length zero as empty; the text is not trimmed, so " " is
     * passed to SearchResultActivity as the keyword.
     */
    @OnClick(R.id.searchBtn)
    public void onViewClicked() {
        String result = searchEt.getText().toString();
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showShort("请输入搜索的内容");
        } else {
            SearchResultActivity.open(result);
        }
    }
}
