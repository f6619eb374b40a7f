package com.tuya.security.armed.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tuya.security.armed.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.security.armed.component.swipetoloadlayout.SwipeRefreshTrigger;
import com.tuya.security.armed.component.swipetoloadlayout.SwipeTrigger;

/**
 * Pull-to-refresh container: pulling the target view down (while it can't scroll up) by more than
 * the trigger distance and letting go starts a refresh; children that are swipe triggers (the
 * refresh header) are told of each step.
 */
public class SwipeToLoadLayout extends FrameLayout {

    public interface SwipeChildScrollUpListener {
        boolean canChildScrollUp(ViewGroup childView);
    }

    private View targetView;
    private SwipeChildScrollUpListener scrollUpListener;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private final int touchSlop;
    private final int triggerOffset;
    private float downY;
    private boolean dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerOffset = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setTargetView(View view) {
        targetView = view;
    }

    public void setSwipeChildScroll(SwipeChildScrollUpListener listener) {
        scrollUpListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean isRefreshing) {
        if (refreshing == isRefreshing) {
            return;
        }
        refreshing = isRefreshing;
        if (isRefreshing) {
            offsetTarget(triggerOffset, false, true);
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof SwipeRefreshTrigger) {
                    ((SwipeRefreshTrigger) getChildAt(i)).onRefresh();
                }
            }
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof SwipeTrigger) {
                    ((SwipeTrigger) getChildAt(i)).onComplete();
                }
            }
            offsetTarget(0, true, false);
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof SwipeTrigger) {
                    ((SwipeTrigger) getChildAt(i)).onReset();
                }
            }
        }
    }

    private boolean canChildScrollUp() {
        if (scrollUpListener != null) {
            return scrollUpListener.canChildScrollUp(targetView instanceof ViewGroup ? (ViewGroup) targetView : null);
        }
        return targetView != null && targetView.canScrollVertically(-1);
    }

    /** Moves the target to y; isComplete marks the move back after a finished refresh. */
    private void offsetTarget(int y, boolean isComplete, boolean automatic) {
        if (targetView != null) {
            targetView.setTranslationY(y);
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwipeTrigger) {
                ((SwipeTrigger) getChildAt(i)).onMove(y, isComplete, automatic);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || canChildScrollUp()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop) {
            dragging = true;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof SwipeTrigger) {
                    ((SwipeTrigger) getChildAt(i)).onPrepare2();
                }
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int offset = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                offsetTarget(offset, false, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) instanceof SwipeTrigger) {
                        ((SwipeTrigger) getChildAt(i)).onRelease2();
                    }
                }
                if (offset >= triggerOffset && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing(true);
                } else {
                    offsetTarget(0, false, false);
                }
                return true;
            default:
                return true;
        }
    }
}
