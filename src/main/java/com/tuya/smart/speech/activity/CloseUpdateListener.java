/*
 * Copies each animated value into recordingView's scale and alpha. The first frame below 0.1 in a
 * run calls presenter.cancelListening. The animationDone flag on the owning CloseTouchListener,
 * reset on the next press, stops later frames in the same run from calling it again.
 */
package com.tuya.smart.speech.activity;

import android.animation.ValueAnimator;

import unnamed.LogFacade;

class CloseUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    private final CloseTouchListener touchListener;

    CloseUpdateListener(CloseTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float value = (Float) valueAnimator.getAnimatedValue();
        touchListener.activity.recordingView.setScaleX(value);
        touchListener.activity.recordingView.setScaleY(value);
        touchListener.activity.recordingView.setAlpha(value);

        LogFacade.debug("AssisantMainActivity","onAnimationUpdate:" + valueAnimator.getCurrentPlayTime() + "," + valueAnimator.getAnimatedFraction() + "");

        // For example, with frames of 0.08 and then 0.02, the first sets the flag and cancels, and
        // the second is skipped.
        if (value < 0.1f) {
            if (!touchListener.animationDone) {
                touchListener.animationDone = true;
                touchListener.activity.presenter.cancelListening();
            }

        }

    }
}
