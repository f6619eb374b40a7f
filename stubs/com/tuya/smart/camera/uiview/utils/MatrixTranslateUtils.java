// Stand-in for the camera UI library's slide animation helper (outside library): moves a view along
// one of its properties (e.g. "TranslationY") between two offsets in dp, telling the callback when
// the slide starts and ends.
package com.tuya.smart.camera.uiview.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class MatrixTranslateUtils {
    public interface TranslateCallback {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public void translateOut(View view, TranslateCallback callback, String property, float fromDp, float toDp) {
        float density = view.getResources().getDisplayMetrics().density;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, fromDp * density, toDp * density);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                callback.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onAnimationEnd();
            }
        });
        animator.start();
    }
}
