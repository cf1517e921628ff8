// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), not served by any registry here: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The refresh layout as the listeners see it.
 */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    /** Whether scrolling the content to its end starts a load-more by itself. */
    RefreshLayout setEnableAutoLoadmore(boolean enable);

    /** Whether the content follows the finger during a pull-up. */
    RefreshLayout setEnableFooterTranslationContent(boolean enable);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmore(int delayed);

    /** Starts a refresh as if pulled; false when refresh is disabled or one is running. */
    boolean autoRefresh();
}
