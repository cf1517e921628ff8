/*
 * Opens a task hall for one category: it reads the parcelable category passed by open, shows its
 * name as the title, and adds a ListFragment for its category id into the fragment container.
 * Starting the screen without the "bean" extra makes onCreate fail when it reads the category.
 */
package com.velriria.bishang.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.TaskCategaryBean;
import com.velriria.bishang.ui.mainFragment.ListFragment;

public class HallActivity extends MultiStatusActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        TaskCategaryBean bean = getIntent().getExtras().getParcelable("bean");
        initTitleBarView(titlebar,bean.getCate_name());
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, ListFragment.newInstance(bean.getCateid())).commit();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_hall;
    }

    public static void open(TaskCategaryBean bean){
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean",bean);
        ActivityUtils.startActivity(bundle,HallActivity.class);
    }
}
