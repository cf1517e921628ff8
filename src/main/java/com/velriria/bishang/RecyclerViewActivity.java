/*
 * Base screen for list pages: on creation it finds the list, refresh container, header and an
 * extra layout, sets up a vertical list backed by the subclass's adapter, and asks the subclass
 * for the first load. Subclasses supply the adapter and loadData. This class registers itself as
 * the refresh and load-more listener, so subclasses also handle pull-to-refresh and load-more
 * events.
 */
package com.velriria.bishang;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.mj.zippo.common.MultiStatusActivity;

public abstract class RecyclerViewActivity extends MultiStatusActivity implements OnLoadmoreListener, OnRefreshListener {
    protected RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public FrameLayout headerLayout;
    public LinearLayout myll;

    /**
     * Order matters here: the view fields must be found before the list is set up, and the first
     * load runs last so the adapter and listeners are already in place when data arrives.
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initRecyclerView();
        loadData(true);
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        headerLayout = findViewById(R.id.headerLayout);
        myll=findViewById(R.id.myll);
        // The layout starts hidden; subclasses can show it through this public field.
        myll.setVisibility(View.GONE);
    }

    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(getAdapeter());
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_newrecycle;
    }

    /**
     * Called once, during onCreate, and the adapter it returns stays attached to the list.
     */
    public abstract RecyclerView.Adapter getAdapeter();

    /**
     * onCreate calls this with true for the first load.
     */
    public abstract void loadData(boolean isRefresh);
}
