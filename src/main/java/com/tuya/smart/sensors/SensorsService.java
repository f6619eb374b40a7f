/*
 * Creates one new SensorManagerImpl per call, passing the context, type string and canvas width
 * straight through unchanged.
 */
package com.tuya.smart.sensors;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tuya.smart.sensors.api.AbsSensorsService;
import com.tuya.smart.sensors.api.ISensorManager;

import unnamed.SensorManagerImpl;

public class SensorsService extends AbsSensorsService {

    @Override
    public ISensorManager createSensorManager(@NonNull Context context, @NonNull String type,int canvasWidth) {
        return new SensorManagerImpl(context,type,canvasWidth);
    }
}
