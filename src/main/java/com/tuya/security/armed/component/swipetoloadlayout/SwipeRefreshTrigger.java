package com.tuya.security.armed.component.swipetoloadlayout;

/** Told when a pull on the swipe layout starts a refresh. */
public interface SwipeRefreshTrigger {
    void onRefresh();
}
