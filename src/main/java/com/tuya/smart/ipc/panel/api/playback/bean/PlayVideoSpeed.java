package com.tuya.smart.ipc.panel.api.playback.bean;

/** A playback speed, such as 1.0 or 2.0. */
public class PlayVideoSpeed {
    private final float speed;

    public PlayVideoSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() { return speed; }

    @Override
    public String toString() {
        return "PlayVideoSpeed{" + speed + '}';
    }
}
