/*
 * A LinearLayout whose visibility changes fade in and out. setVisibility hands each change to
 * doAnim, which makes the view visible, animates alpha from its current value to 1 or 0 over
 * ANIM_TIME milliseconds, and applies the final VISIBLE or GONE only when the animation ends. The
 * one animator field is shared: a new request cancels a running fade and starts from the alpha it
 * reached.
 */
package com.tuya.smart.camera.uiview.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class LinearAnimLayout extends LinearLayout {
    public final static int ANIM_TIME = 350;
    private ValueAnimator mValueAnimator;

    public LinearAnimLayout(Context context) {
        super(context);
    }

    public LinearAnimLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearAnimLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mValueAnimator && mValueAnimator.isRunning()){
            // end() jumps to the final alpha and runs the end listener, so a fade-out still leaves
            // the view GONE after detaching.
            mValueAnimator.end();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Requests for the current visibility are ignored unless a fade is running. During a
        // fade-out the view still reports VISIBLE until the fade ends.
        if (getVisibility() == visibility && (null == mValueAnimator || !mValueAnimator.isRunning())) {
            return;
        }
        // Any value other than VISIBLE, including INVISIBLE, fades out and ends as GONE.
        doAnim(visibility == View.VISIBLE ? true : false);
    }

    private void doAnim(final boolean isOpen) {
        if (null != mValueAnimator && mValueAnimator.isRunning()) {
            // Cancelling also runs the old end listener, which briefly applies the old target
            // visibility before the next line makes the view visible again.
            mValueAnimator.cancel();
        }
        super.setVisibility(View.VISIBLE);
        float from = getAlpha();
        float to = isOpen ? 1.0f : 0;
        mValueAnimator = ValueAnimator.ofFloat(from, to);
        // With equal alpha values, e.g. already 1 when VISIBLE is asked, the duration is 0 and the
        // end listener applies the visibility at once.
        mValueAnimator.setDuration(to == from ? 0 : ANIM_TIME);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float newAlpha = (float) animation.getAnimatedValue();
                setAlpha(newAlpha);
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isOpen) {
                    // LinearAnimLayout.super skips the overridden setVisibility, which would
                    // otherwise start another animation.
                    LinearAnimLayout.super.setVisibility(View.VISIBLE);
                } else {
                    LinearAnimLayout.super.setVisibility(View.GONE);
                }
            }
        });
        mValueAnimator.start();
    }

}
