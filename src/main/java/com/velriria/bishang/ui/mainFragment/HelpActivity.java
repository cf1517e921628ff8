/*
 * Shows a help screen with two lists, hot questions and question categories. Each list is filled
 * by its own network request, and the results are handled on the main thread. onCreate builds both
 * lists and adapters before loadData runs, because the success callbacks append straight into
 * those lists and then notify the adapters. Below the lists, a text line offers online support,
 * and tapping it opens QQ when its client is installed. open starts the screen with an empty
 * bundle.
 */
package com.velriria.bishang.ui.mainFragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import org.mj.zippo.common.BaseActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.b.QuestionTypeBean;
import com.velriria.bishang.bean.QuestionBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.adapter.QuestionAdatper;
import com.velriria.bishang.ui.adapter.QuestionTypeAdatper;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.QQUtils;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.hotQuestion)
    RecyclerView hotQuestion;
    @BindView(R.id.questionType)
    RecyclerView questionType;
    /**
     * questionAdatper drives the category list and hotAdapter the hot-question list, despite the
     * names.
     */
    private QuestionTypeAdatper questionAdatper;
    private QuestionAdatper hotAdapter;
    private ArrayList<QuestionTypeBean> questionDataList;
    private ArrayList<QuestionBean> hotDataList;
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.onlinAnser)
    TextView onlinAnser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Binding has to follow setContentView so the annotated views exist.
        ButterKnife.bind(this);
        initTitleBarView(titlebar,"教程帮助");

        hotQuestion.setLayoutManager(new LinearLayoutManager(this));
        hotDataList=new ArrayList<>();
        hotAdapter=new QuestionAdatper(this,hotDataList);
        hotQuestion.setAdapter(hotAdapter);

        questionType.setLayoutManager(new LinearLayoutManager(this));
        questionDataList=new ArrayList<>();
        questionAdatper=new QuestionTypeAdatper(this,questionDataList);
        questionType.setAdapter(questionAdatper);

        // Runs only after both lists and adapters exist, since the callbacks write to them.
        loadData();

        // The second segment is coloured with blue_text and carries a click span that only shows a
        // toast.
        SpannableStringBuilder builder = new SpanUtils().append("更多问题,请联系")
                .append("在线客服").setForegroundColor(getResources().getColor(R.color.blue_text))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        ToastUtils.showShort("在线客服");
                    }
                }).create();
        onlinAnser.setText(builder);

        // When no QQ client is available the tap does nothing; otherwise QQ is started with the
        // value of R.string.qq.
        onlinAnser.setOnClickListener(v -> {
            if (QQUtils.isQQClientAvailable(HelpActivity.this)){
                QQUtils.startQQ(this,getString(R.string.qq));
            }
        });

    }

    private void loadData() {
        // The two requests run independently with no order between them; help gets null here,
        // whereas HelpListActivity passes a category id.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .help(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<List<QuestionBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<QuestionBean>> value) {
                        // A response not marked successful leaves the list and adapter as they
                        // were.
                        if (value.isScuccess()){
                            List<QuestionBean> data = value.getData();
                            // A null data field appends nothing; results are appended and never
                            // replace earlier entries.
                            hotDataList.addAll(data == null ? Collections.emptyList() : data);
                            hotAdapter.notifyDataSetChanged();
                        }
                    }
                });


        RetrofitManager.getInstance().create(AdminNetManager.class)
                .problem_cate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean<List<QuestionTypeBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<QuestionTypeBean>> value) {
                        if (value.isScuccess()){
                            List<QuestionTypeBean> data = value.getData();
                            questionDataList.addAll(data == null ? Collections.EMPTY_LIST : data);
                            questionAdatper.notifyDataSetChanged();
                        }
                    }
                });
    }

    public static void open(){
        Bundle bundle=new Bundle();
        ActivityUtils.startActivity(bundle,HelpActivity.class);
    }


}
