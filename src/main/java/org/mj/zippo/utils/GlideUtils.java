/*
 * Loads images into an ImageView through Glide, either as a server path joined to
 * RetrofitManager.basePicUrl or as a local resource id. The public overloads differ only in which
 * Glide.with variant they call, so each request follows the lifecycle of the context passed in.
 * All of them then go through the private into helpers.
 */
package org.mj.zippo.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import org.mj.zippo.http.RetrofitManager;

public class GlideUtils {
    public static void loadUrlInto(Context context,String url, ImageView imageView ){
        into(Glide.with(context),url,imageView);

    }
    public static void loadUrlInto(Context context,int resId, ImageView imageView ){
        into(Glide.with(context),resId,imageView);

    }
    public static void loadUrlInto(Activity context,String url, ImageView imageView ){
        into(Glide.with(context),url,imageView);

    }
    public static void loadUrlInto(FragmentActivity context,String url, ImageView imageView ){
        into(Glide.with(context),url,imageView);

    }

    private static void into(RequestManager requestManager, String url, ImageView imageView) {
        // A null or empty path loads nothing, and the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(url)) {
            // Adds a leading slash, so "img/a.png" is loaded from basePicUrl + "/img/a.png"; a
            // path that already starts with "/" is used as is.
            if (!url.startsWith("/")){
                url = "/"+url;
            }
            requestManager
                    .load(RetrofitManager.basePicUrl+url)
                    .into(imageView);
        }
    }

    private static void into(RequestManager requestManager, int resId, ImageView imageView) {
            requestManager
                    .load(resId)
                    .into(imageView);
    }
}
