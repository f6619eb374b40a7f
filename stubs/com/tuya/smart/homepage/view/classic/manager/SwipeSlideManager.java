// Stand-in for the home page library's pull-to-refresh gate: a pull refreshes only while the
// header is fully expanded and the room list shows its first row.
package com.tuya.smart.homepage.view.classic.manager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class SwipeSlideManager {
    private final OnSwipeRefreshEnable refreshEnable;
    private final OnListStatusListener listStatus;
    private boolean headerExpanded = true;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            update();
        }
    };

    public SwipeSlideManager(View root, AppBarLayout appBarLayout, OnSwipeRefreshEnable refreshEnable, OnListStatusListener listStatus) {
        this.refreshEnable = refreshEnable;
        this.listStatus = listStatus;
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (bar, offset) -> {
                headerExpanded = offset == 0;
                update();
            });
        }
    }

    void update() {
        refreshEnable.onSwipeRefreshEnable(headerExpanded && listStatus.isListAtTop());
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    public interface OnSwipeRefreshEnable {
        void onSwipeRefreshEnable(boolean swipeRefreshEnable);
    }

    public interface OnListStatusListener {
        boolean isListAtTop();
    }
}
