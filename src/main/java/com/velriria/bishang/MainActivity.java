package com.velriria.bishang;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.ActivityUtils;

import org.mj.zippo.common.BaseActivity;

/**
 * The tab host: 0 home, 1 task hall, 2 invite, 3 red packets, 4 me.
 */
public class MainActivity extends BaseActivity {
    /** True once the user is signed in to the IM service. */
    public static boolean jg;

    private Fragment[] pages;
    private RadioGroup tabs;

    public static void open() {
        ActivityUtils.startActivity(MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pages = new Fragment[]{new Fragment(), new Fragment(), new Fragment(), new Fragment(), new Fragment()};
        tabs = findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener((group, checkedId) -> show(group.indexOfChild(group.findViewById(checkedId))));
        setCurrent(0);
    }

    public void setCurrent(int index) {
        ((RadioButton) tabs.getChildAt(index)).setChecked(true);
    }

    private void show(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment page : pages) {
            if (page.isAdded()) {
                transaction.hide(page);
            }
        }
        if (pages[index].isAdded()) {
            transaction.show(pages[index]);
        } else {
            transaction.add(R.id.main_container, pages[index]);
        }
        transaction.commitNow();
    }
}
