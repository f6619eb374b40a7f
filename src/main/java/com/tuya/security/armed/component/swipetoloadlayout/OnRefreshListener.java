package com.tuya.security.armed.component.swipetoloadlayout;

/** Told when a pull on the swipe layout asks for a refresh. */
public interface OnRefreshListener {
    void onRefresh();
}
