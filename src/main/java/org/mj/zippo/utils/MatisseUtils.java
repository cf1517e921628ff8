/*
 * Wraps the Matisse picker. Both pickImage overloads start the same configured picker from an
 * activity or a support fragment, and the result arrives in that caller's onActivityResult under
 * the given request code. getImages, and then getFile, turn the returned intent into URIs and
 * local files.
 */
package org.mj.zippo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import org.mj.zippo.R;

public class MatisseUtils {

    /**
     * Content provider authority handed to CaptureStrategy; camera shots are shared through a
     * provider registered under this name, so it has to match the provider declared in the
     * manifest.
     */
    private static String authority = "com.velriria.bishang.provider";
    /**
     * Allows all MIME types, camera capture and numbered selection of up to maxSelectable items.
     * The result comes back through onActivityResult with requestCode.
     */
    public static void pickImage(Activity activity,int maxSelectable,int requestCode) {
        Matisse.from(activity)
                .choose(MimeType.allOf())
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, authority))
                .maxSelectable(maxSelectable)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }
    /**
     * Same settings as the activity overload, but the result is delivered to the fragment's
     * onActivityResult instead of the activity's.
     */
    public static void pickImage(Fragment fragment,int maxSelectable,int requestCode) {
        Matisse.from(fragment)
                .choose(MimeType.allOf())
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, authority))
                .maxSelectable(maxSelectable)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }

    public static List<Uri> getImages(Intent data){
        // A null intent gives null rather than an empty list, so callers have to check the result
        // before iterating.
        if (data == null){
            return null;
        }

        return Matisse.obtainResult(data);
    }

    public static File getFile(Uri uri, Context context){
        // Resolves the content URI to a file-system path through UriUtils; if that path is null,
        // the File constructor throws NullPointerException.
        String realPathFromURI = UriUtils.getRealPathFromURI(context, uri);
        return new File(realPathFromURI);
    }


}
