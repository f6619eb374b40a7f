package com.tuya.security.armed.component.swipetoloadlayout;

/**
 * Told of each step of a pull on the swipe layout: the move, the start and the release of the
 * pull, the end of the load and the return to rest.
 */
public interface SwipeTrigger {
    void onMove(int y, boolean isComplete, boolean automatic);

    void onPrepare2();

    void onRelease2();

    void onComplete();

    void onReset();
}
