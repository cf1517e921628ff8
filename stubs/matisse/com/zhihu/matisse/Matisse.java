// Stand-in for Matisse 0.5.x (com.zhihu.matisse), not served by any registry here: only the members this app calls.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.util.List;
import java.util.Set;

/**
 * Starts the picker (ui.MatisseActivity) for result from an activity or a fragment, and reads
 * the chosen items back from the result. See MatisseActivity for where the choice comes from.
 */
public final class Matisse {

    public static final String EXTRA_RESULT_SELECTION = "matisse.result_selection";

    final Activity activity;
    final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
    }

    /**
     * The mimeTypes argument is ignored in this stub, unlike Matisse, whose picker offers only
     * media of the given types.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this);
    }
}
