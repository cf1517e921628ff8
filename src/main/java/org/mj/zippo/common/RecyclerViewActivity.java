package org.mj.zippo.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.mj.zippo.R;

/**
 * Screen with a list, pull-to-refresh and load-more. After the status shell is built, it finds its
 * views, attaches the adapter, registers itself as both listeners and requests the first load.
 */
public abstract class RecyclerViewActivity extends MultiStatusActivity implements OnLoadmoreListener, OnRefreshListener {

    protected RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public FrameLayout headerLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the views must be looked up before the recycler view is configured,
        // and it must be configured before loadData can fill the adapter.
        initView();
        initRecyclerView();
        loadData(true);
    }

    private void initView() {
        recyclerView =findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        headerLayout= findViewById(R.id.headerLayout);
        myll = findViewById(R.id.myll);

    }

        public LinearLayout myll;
    public void initRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getAdapeter is called during super.onCreate, so a subclass must be able to return its
        // adapter before its own onCreate body runs.
        recyclerView.setAdapter(getAdapeter());
        refreshLayout.setEnableLoadmore(true);
         refreshLayout.setEnableLoadmore(true);
         // This activity is both the refresh listener and the load-more listener, so subclasses
         // receive onRefresh and onLoadmore directly.
         refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_newrecycle;
    }



    public abstract RecyclerView.Adapter getAdapeter();

    /**
     * onCreate calls this with true for the first load.
     */
    public abstract void loadData(boolean refresh);
}
