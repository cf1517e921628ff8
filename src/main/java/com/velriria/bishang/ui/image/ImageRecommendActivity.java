/*
 * Shows a promotion screen: on creation it requests the user's image, displays it, and keeps the
 * image path and user link from the response. A share button in the title bar opens a share panel
 * built from those saved values, falling back to the app logo while the image is not loaded. open
 * starts the screen with an empty bundle.
 */
package com.velriria.bishang.ui.image;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.util.ActivityUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.ImageRecommendBean;
import com.velriria.bishang.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.GlideUtils;

public class ImageRecommendActivity extends MultiStatusActivity {

    @BindView(R.id.image)
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // titlebar comes from MultiStatusActivity; its right text view is reused as the share
        // button.
        initTitleBarView(titlebar, "图片推广");
        TextView rightTextView = titlebar.getRightTextView();
        rightTextView.setText("分享二维码");
        rightTextView.setTextColor(getResources().getColor(R.color.black));

        // The button works before loadData finishes, in which case showShare sees both fields
        // still null.
        rightTextView.setOnClickListener(v -> {
            showShare();
        });

        loadData();
    }


    /**
     * Both set only after a successful response, and null until then.
     */
    private String headpic;
    private String user_url;


    private void loadData() {
        // The request runs on an io thread and reports on the main thread; bindToLifecycle ends
        // the subscription with the activity, so a late response is not delivered.
        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .imageRecommend(Environment.getUserID())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<CommonResonseBean<ImageRecommendBean>>bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean<ImageRecommendBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<ImageRecommendBean> value) {
                        // Nothing is stored or shown on an unsuccessful response, so sharing keeps
                        // its fallbacks.
                        if (value.isScuccess()) {
                            headpic = value.getData().getHeadpic();
                            user_url = value.getData().getUser_url();
                            // headpic goes to GlideUtils unchanged, while showShare prefixes it
                            // with basePicUrl.
                            GlideUtils.loadUrlInto(ImageRecommendActivity.this, headpic, image);
                        }
                    }
                });
    }

    public static void open() {
        // The bundle carries no extras; onCreate reads none.
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, ImageRecommendActivity.class);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_image_recommend;
    }

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("小伙伴喊你一起赚钱了!");
        // titleUrl 跳转链接
        oks.setTitleUrl(user_url);
        // text是分享文本
        oks.setText(" 币赏-全网最大手机赚钱平台-每天日入过百~1元提现，秒到账！靠谱！");

        // The shared image is the loaded headpic (the poster); before it loads, the app logo.
        if (headpic == null) {
            oks.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        } else {
            oks.setImageUrl(RetrofitManager.basePicUrl + headpic);
        }
        // 启动分享GUI
        oks.show(this);
    }
}
