/*
 * A React Native view group that offers each touch event to a TouchDispatcher first, and falls
 * back to normal dispatch only when the dispatcher does not consume it.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.views.view.ReactViewGroup;

import javax.annotation.Nullable;

public class GestureViewGroup extends ReactViewGroup {
    @Nullable
    public TouchDispatcher touchHandler;

    public GestureViewGroup(Context context) {
        super(context);
    }

    public void resetTouchHandler() {
        if (touchHandler != null) {
            touchHandler.reset();
        }
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // The dispatcher is only created in onAttachedToWindow, so a touch arriving before
        // attachment fails this not-null assertion.
        if (Assertions.assertNotNull(touchHandler).handleTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }


    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (touchHandler == null) {
            touchHandler = new TouchDispatcher((ReactContext) getContext(), this);
        }
    }

    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The disallow flag goes to the dispatcher as well as up the parent chain through super.
        Assertions.assertNotNull(touchHandler).setDisallowInterceptTouchEvent(disallowIntercept);
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
