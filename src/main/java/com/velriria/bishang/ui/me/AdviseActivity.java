/*
 * Collects free text and posts it either as general feedback or as a complaint about a task. The
 * choice depends on whether a taskId came in the launch extras. The two open methods are the entry
 * points: one sends no taskId, the other puts it in the bundle. On submit, empty text is rejected
 * and the keyboard is hidden. A 200 response closes the screen, and any other code shows the
 * server's message while keeping the text.
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import org.mj.zippo.common.BaseActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.net.AdminNetManager;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.leefeng.promptlibrary.PromptDialog;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.PromptDialogUtils;

public class AdviseActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;

    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.activity_feed_back)
    LinearLayout activityFeedBack;
    /**
     * The loading dialog is shown only for the complaint request and is handed to that request's
     * observer.
     */
    private PromptDialog prompDialog;
    private String taskid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        // taskid is null when the screen is opened through open(), which sends the submit to the
        // feedback path.
        taskid = getIntent().getExtras().getString("taskId");
        initTitleBarView(titlebar,"意见反馈");
        prompDialog = PromptDialogUtils.getPrompDialog(this);
    }


    @OnClick(R.id.submitBtn)
    public void onViewClicked() {
        // The local variable shadows the EditText field, hence this.content when reading the view.
        String content = this.content.getText().toString();
        // Only zero-length text is rejected; whitespace-only input still passes, because isEmpty
        // checks length alone.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入反馈的内容");
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        // with a task id the text is sent as a complaint about that task
        if (!TextUtils.isEmpty(taskid)){
            prompDialog.showLoading("请等待", false);
            RetrofitManager.getInstance().create(AdminNetManager.class)
                    .complaint(SPUtils.getInstance().getString("userid"), content, taskid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new CommonObserver2<CommonResonseBean>(prompDialog) {
                        @Override
                        public void onSuccess(CommonResonseBean value) {
                            // Success is judged by code 200 alone. On success the screen finishes
                            // and the typed text is discarded; otherwise it stays open for another
                            // try.
                            if (value.getCode() == 200) {
                                ToastUtils.showShort("反馈成功,请等待");

                                finish();
                            } else {
                                ToastUtils.showShort(value.getMsg());
                            }
                        }
                    });
        }else{
            // This feedback path shows no loading dialog, and its observer receives none.
            RetrofitManager.getInstance().create(AdminNetManager.class)
                    .feedback(SPUtils.getInstance().getString("userid"), content)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new CommonObserver2<CommonResonseBean>() {


                        @Override
                        public void onSuccess(CommonResonseBean value) {
                            if (value.getCode() == 200) {
                                ToastUtils.showShort("反馈成功");
                                finish();
                            } else {
                                ToastUtils.showShort(value.getMsg());
                            }
                        }
                    });

        }

    }




    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, AdviseActivity.class);
    }
    /**
     * An empty or null taskId behaves like open(), because onCreate tests it with
     * TextUtils.isEmpty.
     */
    public static void open(String taskId) {
        Bundle bundle = new Bundle();
        bundle.putString("taskId",taskId);
        ActivityUtils.startActivity(bundle, AdviseActivity.class);
    }
}
