package com.tuya.smart.speech.activity;

import android.animation.ValueAnimator;

import unnamed.LogFacade;

/**
 * Copies each animated value into silentView's scale and alpha. The first frame below 0.1 in a run
 * triggers presenter.startListening, and the shared animationDone flag blocks repeat calls from
 * later frames in the same run.
 */
class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    private final ScaleTouchListener touchListener;

    ScaleUpdateListener(ScaleTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float value = (Float) valueAnimator.getAnimatedValue();
        touchListener.activity.silentView.setScaleX(value);
        touchListener.activity.silentView.setScaleY(value);
        touchListener.activity.silentView.setAlpha(value);

        LogFacade.debug("AssisantMainActivity","onAnimationUpdate:" + valueAnimator.getCurrentPlayTime() + "," + valueAnimator.getAnimatedFraction() + "");

        if (value < 0.1f) {
            if (!touchListener.animationDone) {
                touchListener.animationDone = true;
                // No start is issued while a session is already recording, so tapping during
                // recording does not restart it.
                if (!touchListener.activity.isRecording) {
                    touchListener.activity.presenter.startListening();
                }
            }

        }

    }
}
