/*
 * Animates a press on the recording image. On press the view grows to 1.2x over 500 ms. On release
 * a 500 ms value animation runs 1.2 → 0 → 1, and CloseUpdateListener applies it to recordingView
 * and cancels listening as it nears zero.
 */
package com.tuya.smart.speech.activity;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

class CloseTouchListener implements View.OnTouchListener {
    final AssisantMainActivity activity;
    boolean animationDone = false;
    CloseTouchListener(AssisantMainActivity activity) {
        this.activity = activity;
    }

    @Override

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Reset on each press, so each release can cancel at most once.
            animationDone = false;
            view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(500).start();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            //执行逆向动画，放大再回来
            ValueAnimator animator = ValueAnimator.ofFloat(1.2f, 0.0f, 1.0f).setDuration(500);
            animator.addUpdateListener(new CloseUpdateListener(this));
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
        // Consuming every event keeps later events of the gesture, including ACTION_UP, coming to
        // this view.
        return true;
    }
}
