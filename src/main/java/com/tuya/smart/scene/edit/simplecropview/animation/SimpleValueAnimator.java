/*
 * Declares a minimal animator that is given a duration and a listener, then started.
 */
package com.tuya.smart.scene.edit.simplecropview.animation;

public interface SimpleValueAnimator {
    void start();

    void setListener(SimpleValueAnimatorListener simpleValueAnimatorListener);

    void setDuration(long duration);
}
