/*
 * Minimal animator contract: start it, set its duration, attach a listener.
 */
package com.tuya.smart.scene.simplecropview.animation;

public interface SimpleValueAnimator {

    void start();

    void setDuration(long duration);

    void setListener(SimpleValueAnimatorListener listener);

}
