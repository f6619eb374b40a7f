// Stand-in for the UI kit's pull-to-refresh layout (outside code): a FrameLayout around one target
// view; a downward drag on the target at its top starts the refresh when refreshing is enabled.
// Called members only.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

public class SwipeToLoadLayout extends FrameLayout {
    private View targetView;
    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private int refreshCompleteDelayDuration;
    private float downY;
    private com.tuya.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener loadMoreListener;
    private int loadMoreCompleteDelayDuration;

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the content can still scroll toward its top; a pull then scrolls it instead. */
    public interface SwipeChildScrollUpListener {
        boolean canChildScrollUp(android.view.ViewGroup childView);
    }

    private SwipeChildScrollUpListener childScrollListener;

    public void setSwipeChildScroll(SwipeChildScrollUpListener listener) {
        childScrollListener = listener;
    }

    public void setTargetView(View view) {
        targetView = view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(com.tuya.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreCompleteDelayDuration(int duration) {
        loadMoreCompleteDelayDuration = duration;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setRefreshCompleteDelayDuration(int duration) {
        refreshCompleteDelayDuration = duration;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Turning refreshing off takes effect after the complete delay. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing || refreshCompleteDelayDuration <= 0) {
            this.refreshing = refreshing;
        } else {
            postDelayed(() -> this.refreshing = false, refreshCompleteDelayDuration);
        }
    }

    /** Turning loading off takes effect after the complete delay. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore || loadMoreCompleteDelayDuration <= 0) {
            this.loadingMore = loadingMore;
        } else {
            postDelayed(() -> this.loadingMore = false, loadMoreCompleteDelayDuration);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && refreshEnabled && !refreshing
                && ev.getY() - downY > getHeight() / 6f
                && (targetView == null || !targetView.canScrollVertically(-1))
                && (childScrollListener == null || !childScrollListener.canChildScrollUp(this))) {
            refreshing = true;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
            return true;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && loadMoreEnabled && !loadingMore
                && downY - ev.getY() > getHeight() / 6f && loadMoreListener != null
                && (targetView == null || !targetView.canScrollVertically(1))) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
