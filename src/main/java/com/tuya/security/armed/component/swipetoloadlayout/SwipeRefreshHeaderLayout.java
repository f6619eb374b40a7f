/*
 * FrameLayout base that implements both trigger interfaces with empty callbacks, so a subclass
 * overrides only the ones it needs.
 */
package com.tuya.security.armed.component.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshHeaderLayout extends FrameLayout implements
        SwipeRefreshTrigger, SwipeTrigger {

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        // This is the constructor XML inflation calls; it passes a default style attribute of 0.
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onPrepare2() {

    }

    @Override
    public void onRelease2() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReset() {

    }
}
