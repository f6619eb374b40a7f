/*
 * Receives an animator's start, its per-frame float value and its end.
 */
package com.tuya.smart.scene.simplecropview.animation;

public interface SimpleValueAnimatorListener {

    void onAnimationStart();

    void onAnimationUpdate(float value);

    void onAnimationEnd();

}
