/*
 * Review screen for one submitted task order. open(orderId) passes the id in the extras; onCreate
 * reads it, binds the views and loads the order detail to fill the completer, completion date,
 * images and content. The pass and reject buttons post checkOrder with the same id, the typed
 * reason and a type of "1" or "2". The screen closes once the server answers 200.
 */
package com.velriria.bishang.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.SubRewardBean;
import com.velriria.bishang.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.view.RecyclerViewImage;

public class ShenheActivity extends MultiStatusActivity {

    @BindView(R.id.cv)
    CircleImageView cv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.renwushijian)
    TextView renwushijian;
    @BindView(R.id.wanchengshijian)
    TextView wanchengshijian;
    @BindView(R.id.tips)
    SuperButton tips;
    @BindView(R.id.recyclerviewImage)
    RecyclerViewImage recyclerviewImage;
    @BindView(R.id.conentTv)
    TextView conentTv;
    @BindView(R.id.passSB)
    SuperButton passSB;
    @BindView(R.id.noSB)
    SuperButton noSB;
    @BindView(R.id.noPassContent)
    EditText noPassContent;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar,"审核任务");
        // orderId must be read before loadData, because the request is built from it. It comes
        // from the bundle that open() fills.
        orderId = getIntent().getExtras().getString("orderId");
        // Binding happens before loadData, because the callback writes into these bound views.
        ButterKnife.bind(this);

        loadData();
    }

    private void loadData() {
        RetrofitManager.getInstance().create(AdminNetManager.class).subrewarddetail(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<SubRewardBean>>(multipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<SubRewardBean> value) {
                        if (value.getCode() == 200){
                            SubRewardBean data = value.getData();



                            SubRewardBean.TaskUidBean task_uid = data.getTask_uid();
                            // A missing task_uid is replaced by an empty bean, so the format below
                            // still runs and prints whatever its getters return.
                            if (task_uid==null){
                                task_uid= new SubRewardBean.TaskUidBean();
                            }

                            renwushijian.setText(String.format("完成人: %s (%s)",task_uid.getUsername(),task_uid.getUser_code()));
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                            // order_time is in seconds; multiplying by the long literal 1000L
                            // gives milliseconds without int overflow (2,000,000,000 × 1000 would
                            // not fit in an int). The day is formatted in the device's default
                            // time zone.
                            wanchengshijian.setText(String.format("完成时间:%s",simpleDateFormat.format(data.getOrder_time()*1000L)));

                            String order_images = data.getOrder_images();
                            if (!TextUtils.isEmpty(order_images)) {
                                // order_images is a comma-separated list of relative paths, each
                                // prefixed with baseUrl: "a.jpg,b.jpg" yields two URLs. A null or
                                // empty value leaves the image list unset.
                                String[] paths = order_images.split(",");

                                ArrayList<String> imageUrls = new ArrayList<>();

                                for (int i = 0; i < paths.length; i++) {
                                    imageUrls.add(RetrofitManager.baseUrl+paths[i]);
                                }

                                recyclerviewImage.setData(imageUrls);
                            }

                             conentTv.setText(data.getOrder_content());

                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_shenhe;
    }
/**
 * The only entry point shown here that supplies the orderId extra read in onCreate.
 */
public static void open(String orderId){
    Bundle bundle = new Bundle();
    bundle.putString("orderId",orderId);
    ActivityUtils.startActivity(bundle,ShenheActivity.class);
}

    @OnClick({R.id.passSB, R.id.noSB})
    public void onViewClicked(View view) {
        // Passing sends "1" and rejecting sends "2", and both send the text of noPassContent as
        // the reason.
        String orderType = null;
        switch (view.getId()) {
            case R.id.passSB:
             orderType="1";

                break;
            case R.id.noSB:
                orderType="2";

                break;
        }

        // The dialog is shown here and handed to the observer along with the request.
        prompDialog.showLoading("");
        RetrofitManager.getInstance().create(AdminNetManager.class).checkOrder(orderId,noPassContent.getText().toString(),orderType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<String>>(prompDialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<String> value) {
                        // On 200 the screen closes; any other code shows the server's msg and
                        // keeps the screen open for another try.
                        if (value.getCode() == 200){
                            ToastUtils.showShort("提交成功");
                            finish();
                        } else {
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });
    }
}
