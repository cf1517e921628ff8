/*
 * Delivers an activity result to a callback instead of onActivityResult. The constructor finds or
 * adds a headless AvoidOnResultFragment, and startForResult launches the intent from that
 * fragment, so the result comes back to the fragment, which hands it to the callback.
 */
package org.mj.zippo.utils;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Gets an activity result without overriding onActivityResult: a headless AvoidOnResultFragment is
 * added to the activity (or to the fragment's child fragments) and passes results to a Callback.
 */
public class AvoidOnResult {

    private static final String TAG = "AvoidOnResult";
    private static final int REQUEST_CODE = 0x2ff;

    private final AvoidOnResultFragment mAvoidOnResultFragment;

    public AvoidOnResult(FragmentActivity activity) {
        mAvoidOnResultFragment = getFragment(activity.getSupportFragmentManager());
    }

    public AvoidOnResult(Fragment fragment) {
        mAvoidOnResultFragment = getFragment(fragment.getChildFragmentManager());
    }

    private static AvoidOnResultFragment getFragment(FragmentManager fm) {
        // Looking the fragment up by tag makes every AvoidOnResult on the same manager share one
        // fragment, so a later startForResult replaces the earlier callback.
        AvoidOnResultFragment fragment = (AvoidOnResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new AvoidOnResultFragment();
            // commitNow attaches the fragment at once, so startActivityForResult can be called on
            // it right after construction; allowing state loss lets this also run after the host
            // has saved its state.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    public AvoidOnResultFragment getmAvoidOnResultFragment() {
        return mAvoidOnResultFragment;
    }

    public void startForResult(Intent intent, Callback callback) {
        mAvoidOnResultFragment.setCallback(callback);
        mAvoidOnResultFragment.startActivityForResult(intent, REQUEST_CODE);
    }

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }
}
