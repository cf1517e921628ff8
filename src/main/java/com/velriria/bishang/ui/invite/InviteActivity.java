package com.velriria.bishang.ui.invite;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.ui.mainFragment.FriendFragment;

/**
 * Screen that only hosts FriendFragment under a title bar.
 */
public class InviteActivity extends MultiStatusActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "邀请好友");
        // Adds FriendFragment with two empty arguments into R.id.fragmentContainer, which
        // activity_invite must provide. A recreated screen gets its fragment back from the saved
        // state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, FriendFragment.newInstance("", "")).commit();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_invite;
    }
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, InviteActivity.class);
    }
}
