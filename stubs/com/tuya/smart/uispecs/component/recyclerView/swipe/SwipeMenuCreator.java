// Stand-in for the UI kit's swipe-menu list (outside code): fills the left and right menus of a row.
package com.tuya.smart.uispecs.component.recyclerView.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
