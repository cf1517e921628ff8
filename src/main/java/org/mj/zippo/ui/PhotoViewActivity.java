/*
 * Full-screen image viewer started through the static open helpers, which put either an image URL
 * or a Uri into the intent extras along with a type flag. onCreate binds the views, names the
 * photo view for a shared-element transition, and loads the URL through Glide. When the URL is
 * empty it loads the Uri instead, applying a radius-30 blur when type is "1". Tapping the image
 * closes the screen. Tapping save stores a clear URL image to the gallery; blurred images and
 * Uri-only images are not saved.
 */
package org.mj.zippo.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.velriria.bishang.R;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.utils.ImageUtils;

public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.activity_photo_view)
    FrameLayout activityPhotoView;
    /**
     * Stays null when the viewer is opened with a Uri.
     */
    private String imageUrl;
    /**
     * "0" shows the image clear and "1" blurred. Every open helper sets it, and onCreate and the
     * save click call equals on it without a null check.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(org.mj.zippo.R.layout.activity_photo_view);
        ButterKnife.bind(this);
        // A shared-element transition started with this same name can animate into the viewer.
        ViewCompat.setTransitionName(photoView, "shareImageView");

        Bundle bundle = getIntent().getExtras();
        imageUrl = bundle.getString("imageUrl");
        type = bundle.getString("type");

        Uri uri = bundle.getParcelable("uri");
        // The URL wins whenever it is non-empty; the Uri is read only as the fallback.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (type.equals("1")) {
                // dontAnimate follows crossFade, so the blurred image is placed without a fade.
                Glide.with(this).load(imageUrl).crossFade().dontAnimate()
                        .bitmapTransform(new BlurTransformation(this, 30)).into(photoView);
            } else {
                Glide.with(this).load(imageUrl).into(photoView);
            }
        } else {
            if (type.equals("1")) {
                Glide.with(this).load(uri).crossFade().dontAnimate()
                        .bitmapTransform(new BlurTransformation(this, 30)).into(photoView);
            } else {
                Glide.with(this).load(uri).into(photoView);
            }
        }
    }

    /**
     * Uri images are always shown clear, and with no imageUrl the save button does nothing.
     */
    public static void open(Uri uri) {
        Bundle b = new Bundle();
        b.putParcelable("uri", uri);
        b.putString("type", "0");
        ActivityUtils.startActivity(b, PhotoViewActivity.class);
    }

    /**
     * Shorthand for the two-argument form with type "0", so the image is clear and can be saved.
     */
    public static void open(String imageUrl) {
        Bundle b = new Bundle();
        b.putString("imageUrl", imageUrl);
        b.putString("type", "0");
        ActivityUtils.startActivity(b, PhotoViewActivity.class);
    }

    /**
     * @param imageUrl
     * @param type     0 清晰 1模糊
     */
    public static void open(String imageUrl, String type) {
        Bundle b = new Bundle();
        b.putString("imageUrl", imageUrl);
        b.putString("type", type);
        // Any type other than "1" is treated as clear by both onCreate and save.
        ActivityUtils.startActivity(b, PhotoViewActivity.class);
    }

    @OnClick({R.id.save, R.id.photo_view})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == org.mj.zippo.R.id.save) {
            if (!TextUtils.isEmpty(imageUrl)) {
                // A blurred image is never saved, so the hidden original cannot be exported this
                // way.
                if (type.equals("1")) {
                    return;
                } else {
                    ImageUtils.saveImageToGallery(imageUrl);
                }
            }

        } else if (id == org.mj.zippo.R.id.photo_view) {
            // Tapping the image closes the viewer, letting a shared-element transition play in
            // reverse.
            onBackPressed();
        }
    }
}
