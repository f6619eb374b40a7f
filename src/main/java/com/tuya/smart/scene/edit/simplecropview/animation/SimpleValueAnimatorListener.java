/*
 * Callbacks for an animator's start, each progress value `t`, and end.
 */
package com.tuya.smart.scene.edit.simplecropview.animation;

public interface SimpleValueAnimatorListener {
    void onAnimationStart();

    void onAnimationUpdate(float t);

    void onAnimationEnd();
}
