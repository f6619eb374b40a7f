package com.tuya.smart.ipc.camera.multipanel.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The multi-camera grid: pages of row x column slots, one page after the other. Pages are 1-based;
 * the slot at adapter position p lies on page p / (row * column) + 1. When the user stops
 * scrolling, the view settles on the page at the top and reports a page change.
 */
public class PageMultiGridView extends RecyclerView {

    /** Told the 1-based page that the user scrolled to. */
    public interface OnPageChangedListener {
        void onPageChanged(int pageIndex);
    }

    private int spanRow = 2;
    private int spanColumn = 2;
    private int currentPage = 1;
    private boolean canScroll = true;
    private OnPageChangedListener onPageChangedListener;
    private final GridLayoutManager gridLayoutManager;

    public PageMultiGridView(Context context) {
        this(context, null);
    }

    public PageMultiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridLayoutManager = new GridLayoutManager(context, spanColumn) {
            @Override
            public boolean canScrollVertically() {
                return canScroll && super.canScrollVertically();
            }
        };
        setLayoutManager(gridLayoutManager);
        setItemAnimator(null);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListener = listener;
    }

    /** row slots high and column slots wide; each page holds row * column slots. */
    public void setSpan(int row, int column) {
        spanRow = row;
        spanColumn = column;
        gridLayoutManager.setSpanCount(column);
    }

    public int getSpanRow() {
        return spanRow;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private int getPageSize() {
        return Math.max(1, spanRow * spanColumn);
    }

    /** The page becomes the one holding this adapter position. */
    public void setCurrentPosition(int position) {
        currentPage = Math.max(0, position) / getPageSize() + 1;
    }

    /** Shows the page that holds this adapter position, from its first slot. */
    public void moveToPosition(int position) {
        int pageStart = (Math.max(0, position) / getPageSize()) * getPageSize();
        gridLayoutManager.scrollToPositionWithOffset(pageStart, 0);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /** Lays the grid out again after the orientation changed. */
    public void resetLayout() {
        gridLayoutManager.setSpanCount(spanColumn);
        requestLayout();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) {
            return;
        }
        int first = gridLayoutManager.findFirstVisibleItemPosition();
        if (first == NO_POSITION) {
            return;
        }
        int page = first / getPageSize() + 1;
        moveToPosition(first);
        if (page != currentPage) {
            currentPage = page;
            if (onPageChangedListener != null) {
                onPageChangedListener.onPageChanged(page);
            }
        }
    }
}
