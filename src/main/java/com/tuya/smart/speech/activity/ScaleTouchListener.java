/*
 * Animates a press on the silent image. On press the view grows to 1.2x over 500 ms. On release a
 * 500 ms value animation runs 1.2 → 0 → 1, and ScaleUpdateListener applies it to silentView and
 * starts listening as it nears zero.
 */
package com.tuya.smart.speech.activity;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

class ScaleTouchListener implements View.OnTouchListener {
    final AssisantMainActivity activity;
    boolean animationDone = false;
    ScaleTouchListener(AssisantMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Reset on each press, so each release triggers at most one start.
            animationDone = false;
            view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(500).start();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            //执行逆向动画，放大再回来
            ValueAnimator animator = ValueAnimator.ofFloat(1.2f, 0.0f, 1.0f).setDuration(500);
            animator.addUpdateListener(new ScaleUpdateListener(this));
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
        // Returning true claims the whole gesture, so ACTION_UP also reaches this listener.
        return true;
    }
}
