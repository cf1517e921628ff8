/*
 * Opened through open with two strings in its extras. onCreate loads the image from url, and a tap
 * hands userUrl to whatever app handles a view intent.
 */
package com.velriria.bishang.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.velriria.bishang.R;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.RetrofitManager;

/**
 * The user's invite QR code; tapping it follows the invite link it stands for. The views are bound
 * by QrcodeActivity_ViewBinding.
 */
public class QrcodeActivity extends MultiStatusActivity {
    ImageView bg;
    ImageView qrIv;
    FrameLayout root;

    /**
     * Both values travel as Bundle extras and are read back in onCreate under the same keys.
     */
    public static void open(String url, String userUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("userUrl", userUrl);
        ActivityUtils.startActivity(bundle, QrcodeActivity.class);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "我的二维码");
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url");
        // A value starting with http is loaded as it is; anything else is treated as a server path
        // and gets basePicUrl put in front of it.
        Glide.with(this).load(url.startsWith("http") ? url : RetrofitManager.basePicUrl + url).into(qrIv);
        // userUrl is read from the extras at tap time and opened with ACTION_VIEW.
        qrIv.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString("userUrl")))));
    }
}
