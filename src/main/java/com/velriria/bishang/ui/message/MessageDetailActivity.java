/*
 * Shows one message in detail. open() puts the MessageBean in the launch bundle under "bean", and
 * onCreate reads it back under the same key. onCreate then renders the message content as HTML in
 * the text view and calls loadData. loadData sends a news_detail request for the message and the
 * current user and only logs the reply, so the screen shows nothing from the network.
 */
package com.velriria.bishang.ui.message;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.MessageBean;
import com.velriria.bishang.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class MessageDetailActivity extends MultiStatusActivity {
    @BindView(R.id.text)
    TextView text;
    private MessageBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "消息详情");
        // The activity needs the "bean" extra that open() supplies; without it bean is null and
        // the next line fails.
        bean=getIntent().getParcelableExtra("bean");
        text.setText(Html.fromHtml(bean.getMes_content()));
        loadData();
    }

    private void loadData() {
            // The numeric message id becomes a string by concatenation with "", and the callback
            // runs on the main thread.
            RetrofitManager.getInstance().create(AdminNetManager.class).news_detail(bean.getMes_id()+"", Environment.getUserID())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver2<CommonResonseBean<Object>>() {
                        @Override
                        public void onSuccess(CommonResonseBean<Object> value) {
                            LogUtils.e(value.toString());
                        }
                    });

    }

    @Override
    public int getContentView() {
        return R.layout.activity_message_detail;
    }

    /**
     * Any screen holding a MessageBean can open the detail page through this method.
     */
    public static void open(MessageBean messageBean) {
        Bundle bundle=new Bundle();
        bundle.putParcelable("bean",messageBean);
      ActivityUtils.startActivity(bundle,MessageDetailActivity.class);
    }
}
