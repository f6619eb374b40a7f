package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The panel's gesture lock: a finger drawn over the points hands their numbers to the callback. */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordViewTest {

    @Test
    public void aGestureOverThePointsIsHandedOnAsItsCode() {
        GesturePasswordView view = new GesturePasswordView(RuntimeEnvironment.getApplication());
        List<String> codes = new ArrayList<>();
        view.setGestureCallBack(codes::add);
        for (int pass = 0; pass < 2; pass++) {
            view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 300, 300);
        }

        // down on point 1, across 2 and 3, down to 6, lifted there
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 150, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 150);
        touch(view, MotionEvent.ACTION_MOVE, 250, 100);
        touch(view, MotionEvent.ACTION_UP, 250, 150);

        assertEquals(300, view.getMeasuredHeight());
        assertEquals(List.of("1236"), codes);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
