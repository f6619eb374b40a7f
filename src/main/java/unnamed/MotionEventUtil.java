/*
 * Computes a gesture focus point in screen coordinates from a MotionEvent, as either the mean of
 * the pointers or the position of the highest-indexed one. On ACTION_POINTER_UP both methods leave
 * out the pointer that is going up, and both add the primary pointer's raw-minus-local offset to
 * turn view coordinates into screen coordinates.
 */
package unnamed;

import android.view.MotionEvent;

public class MotionEventUtil {
    public static float getFocusX(MotionEvent event, boolean average) {
        int skipIndex = -1;
        // For example, raw 500 and local 100 give an offset of 400, so a pointer at local 250
        // counts as 650.
        float offset = event.getRawX() - event.getX();
        // The lifting pointer is left out
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            skipIndex = event.getActionIndex();
        }

        float focus;
        if (average) {
            int pointerCount = event.getPointerCount();
            float sum = 0.0F;
            int count = 0;

            for(int i = 0; i < pointerCount; ++i) {
                if (i != skipIndex) {
                    sum += event.getX(i) + offset;
                    ++count;
                }
            }

            focus = sum / (float)count;
        } else {
            // If the last pointer is the one going up, the pointer before it is used.
            int lastIndex = event.getPointerCount() - 1;
            if (lastIndex == skipIndex) {
                --lastIndex;
            }

            focus = offset + event.getX(lastIndex);
        }

        return focus;
    }

    public static float getFocusY(MotionEvent event, boolean average) {
        int skipIndex = -1;
        // Same scheme as getFocusX, on the vertical axis.
        float offset = event.getRawY() - event.getY();
        // The lifting pointer is left out
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            skipIndex = event.getActionIndex();
        }

        float focus;
        if (average) {
            int pointerCount = event.getPointerCount();
            float sum = 0.0F;
            int count = 0;

            for(int i = 0; i < pointerCount; ++i) {
                if (i != skipIndex) {
                    sum += event.getY(i) + offset;
                    ++count;
                }
            }

            focus = sum / (float)count;
        } else {
            int lastIndex = event.getPointerCount() - 1;
            if (lastIndex == skipIndex) {
                --lastIndex;
            }

            focus = offset + event.getY(lastIndex);
        }

        return focus;
    }
}
