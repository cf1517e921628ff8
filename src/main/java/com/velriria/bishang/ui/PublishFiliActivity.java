/*
 * Screen where the user enters a title and body, picks images, chooses a duration of one to five
 * days, and publishes the post. A click on the duration field opens a wheel picker that stores the
 * chosen TimeBean. A click on the publish button checks that images and a duration are set,
 * uploads the images, then sends the post. The chosen TimeBean is the only state carried between
 * the two clicks, so the duration must be picked before publishing can proceed.
 */
package com.velriria.bishang.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.TimeBean;
import com.velriria.bishang.manager.DataResponsibility;
import com.velriria.bishang.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.view.ImagePickView;

public class PublishFiliActivity extends MultiStatusActivity {


    @BindView(R.id.title)
    EditText title;

    @BindView(R.id.content)
    EditText content;


    @BindView(R.id.jieshutime)
    TextView jieshutime;

    @BindView(R.id.shwotimes)
    TextView shwotimes;

    @BindView(R.id.showdays)
    TextView showdays;

    @BindView(R.id.ui)
    ImagePickView pickView;

    @BindView(R.id.pubshBtn)
    Button pubshBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "发布福利");
        ButterKnife.bind(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_pubshfu_li;
    }

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, PublishFiliActivity.class);
    }

    /**
     * Set only by the picker callback and null until a duration is chosen; the publish branch
     * stops with a prompt while it is still null.
     */
    private TimeBean timeBean;


    @OnClick({R.id.jieshutime, R.id.pubshBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jieshutime:

                // Row order here is the wheel order, so wheel index 2 maps to the entry carrying 3
                // days.
                List<TimeBean> timeBeans = Arrays.asList(new TimeBean("一天",1),
                        new TimeBean("两天",2),
                        new TimeBean("三天",3),
                        new TimeBean("四天",4),
                        new TimeBean("五天",5));
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is the index on the only wheel in use; picking the fourth row
                        // gives index 3 and the four-day entry, whose label then replaces the
                        // field's text.
                        timeBean = timeBeans.get(options1);
                        jieshutime.setText(timeBean.getDesc());
                    }
                }).setSubmitText("确定")//确定按钮文字
                        .setCancelText("取消")//取消按钮文字
                        .setSubCalSize(18)//确定和取消文字大小
                        .setTitleSize(20)//标题文字大小
                        .setContentTextSize(18)//滚轮文字大小
                        .setLinkage(false)//设置联动
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .setCyclic(false, false, false)//循环与否
                        .setOutSideCancelable(false)//点击外部dismiss
                        .isDialog(false)//是否显示为对话框样式
                        .build();
                pvOptions.setPicker(timeBeans);
                pvOptions.show();
                break;
            case R.id.pubshBtn:
                List<String> datas = pickView.getDatas();
                // Images are checked before the duration, so with neither chosen only the image
                // prompt appears.
                if (datas.size() == 0) {
                    ToastUtils.showShort("请先选择图片");
                    return;
                }
                if (timeBean == null) {
                    ToastUtils.showShort("请选择结束时间");
                    return;
                }
                prompDialog.showLoading("");
                // Turns each picked path string into a File for the upload, keeping the picked
                // order.
                List<File> list =
                        StreamSupport.stream(datas).map(File::new).collect(Collectors.toList());
                // The upload runs first, and its response data is passed on to publishFuli with
                // the user id, title, body and day count. Title and body are read when the upload
                // result arrives, not at the moment of the click. The chain is subscribed on the
                // IO scheduler and observed on the main thread, so the toast and finish() run on
                // the UI thread.
                DataResponsibility.getInstance().uploadImages(list, this).subscribeOn(Schedulers.io())
                        .flatMap(images -> RetrofitManager.getInstance().create(AdminNetManager.class).publishFuli(Environment.getUserID(),
                                title.getText().toString(), content.getText().toString(), images.getData(), timeBean.getDays()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver2<CommonResonseBean>(prompDialog) {
                            @Override
                            public void onSuccess(CommonResonseBean value) {
                                // The screen closes only when the server reports success;
                                // otherwise it stays open with the inputs as they were.
                                if (value.isScuccess()) {
                                    ToastUtils.showShort(value.getMsg());
                                    finish();
                                }
                            }
                        });
                break;
        }
    }
}
