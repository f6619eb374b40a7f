// Stand-in for the UI kit's swipe-to-load listener: the user pulled up for more.
package com.tuya.smart.uispecs.component.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
