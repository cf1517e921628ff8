// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), not served by any registry here: only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view (usually a RecyclerView). Pulling down while the content is at its
 * top calls onRefresh; pulling up while it is at its end calls onLoadmore. The content follows
 * the finger at half speed; releasing beyond 60dp triggers. The state stays refreshing/loading
 * until finishRefresh/finishLoadmore. With auto load-more on (the default), scrolling the
 * content to its end also calls onLoadmore. No header or footer view is drawn.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int touchSlop;
    private int triggerDistance;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private boolean footerTranslationContent = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;

    private float downY;
    private int drag = NONE;

    /** Set on the content view: scrolling it to its end starts a load-more when auto is on. */
    private final View.OnScrollChangeListener scrollListener = new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if (enableAutoLoadmore && v == getContent() && canPullUp(v) && v.canScrollVertically(-1)) {
                startLoadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableFooterTranslationContent(boolean enable) {
        footerTranslationContent = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        onLoadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        runLater(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        runLater(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        }, delayed);
        return this;
    }

    /**
     * Enters the refreshing state now and calls onRefresh from the main looper, so code after
     * this call runs before the listener.
     */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        refreshing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshing && onRefreshListener != null) {
                    onRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == getContent()) {
            child.setOnScrollChangeListener(scrollListener);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        child.setOnScrollChangeListener(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drag == NONE) {
                    startDrag(ev.getY() - downY);
                }
                break;
            default:
                break;
        }
        return drag != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == NONE) {
                    startDrag(dy);
                }
                if (drag != NONE) {
                    moveContent(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drag != NONE) {
                    release(dy);
                }
                drag = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveContent(0);
                drag = NONE;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPullDown(View content) {
        return enableRefresh && !refreshing && !loading
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp(View content) {
        return enableLoadmore && !refreshing && !loading
                && (content == null || !content.canScrollVertically(1));
    }

    private void startDrag(float dy) {
        View content = getContent();
        if (dy > touchSlop && canPullDown(content)) {
            drag = PULL_DOWN;
        } else if (dy < -touchSlop && canPullUp(content)) {
            drag = PULL_UP;
        }
    }

    /** Half the finger distance, never past the start in the other direction. */
    private float offset(float dy) {
        float offset = dy / 2;
        return drag == PULL_DOWN ? Math.max(0, offset) : Math.min(0, offset);
    }

    private void moveContent(float dy) {
        View content = getContent();
        if (content == null) {
            return;
        }
        boolean follow = drag == PULL_DOWN || (drag == PULL_UP && footerTranslationContent);
        content.setTranslationY(follow ? offset(dy) : 0);
    }

    private void release(float dy) {
        float offset = offset(dy);
        // Here the content springs back to its place as soon as the finger is released, even when
        // a refresh or load-more starts. The library instead keeps the content offset by the
        // header or footer height until finishRefresh or finishLoadmore.
        moveContent(0);
        if (Math.abs(offset) < triggerDistance) {
            return;
        }
        if (drag == PULL_DOWN) {
            refreshing = true;
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        } else {
            startLoadmore();
        }
    }

    private void startLoadmore() {
        loading = true;
        if (onLoadmoreListener != null) {
            onLoadmoreListener.onLoadmore(this);
        }
    }

    private void runLater(Runnable r, int delayed) {
        if (delayed <= 0) {
            r.run();
        } else {
            handler.postDelayed(r, delayed);
        }
    }
}
