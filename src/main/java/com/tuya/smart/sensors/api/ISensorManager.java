package com.tuya.smart.sensors.api;

/** A sensor manager built by ISensorsService for one sensor type and canvas width. */
public interface ISensorManager {
}
