/*
 * onCreateView inflates the shared list layout, binds it and gives the list a vertical
 * LinearLayoutManager. It routes pull-to-refresh and load-more to this fragment's own listener
 * methods and installs the subclass's adapter.
 */
package org.mj.zippo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.mj.zippo.rxlife.RxFragment;

/**
 * Base of the list pages: a refreshable list inside a status view. Subclasses give the adapter
 * (and may switch refresh or load-more off there) and load the data themselves. The views are
 * bound by RecyclerViewFragment_ViewBinding.
 */
public abstract class RecyclerViewFragment extends RxFragment implements OnRefreshListener, OnLoadmoreListener {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public MultipleStatusView multipleStatusView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler, container, false);
        // Binding must come before the lines below, which use the bound fields.
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // Called once for each created view, so the subclass must have its adapter ready by the
        // time the view is built.
        recyclerView.setAdapter(getAdapeter());
        return view;
    }

    public abstract RecyclerView.Adapter getAdapeter();

    /**
     * Declared for subclasses to implement; nothing here calls it.
     */
    protected abstract void loadData(boolean isRefresh);
}
