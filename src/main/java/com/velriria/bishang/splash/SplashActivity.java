/*
 * Shows a splash layout for a fixed two seconds, then starts MainActivity and finishes itself.
 * Meanwhile it requests the banner list with the argument "4". If the reply has code 200 and a
 * non-empty list, it loads the first banner's image into launchIv. The timer and the request run
 * independently, so the switch to MainActivity never waits for the image. The subscription is
 * composed with the base activity's bindToLifecycle.
 */
package com.velriria.bishang.splash;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.velriria.bishang.Logger;
import com.velriria.bishang.MainActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.BannerBean;
import com.velriria.bishang.net.AdminNetManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.launchIv)
    ImageView launchIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Logger.setDeb(false);
        // Binding must come after setContentView and before loadData, so that launchIv refers to a
        // real view before any image can be loaded into it.
        ButterKnife.bind(this);
        loadData();
        // The delay is 2000 ms whether the banner loads, fails or is still pending. finish()
        // removes the splash from the back stack once MainActivity has been started.
        new Handler().postDelayed(() -> {
            ActivityUtils.startActivity(MainActivity.class);
            finish();
        }, 2000);
    }

    private void loadData() {
        // subscribeOn(io) keeps the network call off the main thread. observeOn(mainThread) makes
        // onSuccess run on the UI thread, where it may touch launchIv.
        RetrofitManager.getInstance().create(AdminNetManager.class).bannerImageList("4")
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonResonseBean<List<BannerBean>>>() {

                    @Override
                    public void onSuccess(CommonResonseBean<List<BannerBean>> value) {
                        // On any other code, or with no banner, launchIv keeps whatever it already
                        // shows.
                        if (value.getCode() == 200 && !value.getData().isEmpty()) {
                            // Only the first banner is used. Its img path is appended directly to
                            // RetrofitManager.basePicUrl by string concatenation.
                            String img = value.getData().get(0).getImg();
                            Glide.with(SplashActivity.this).load(RetrofitManager.basePicUrl + img).into(launchIv);
                        }
                    }
                });
    }
}
