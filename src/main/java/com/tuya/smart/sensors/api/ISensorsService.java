/*
 * Contract for creating an ISensorManager from a context, a type string and a canvas width.
 */
package com.tuya.smart.sensors.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ISensorsService {

    ISensorManager createSensorManager(@NonNull Context context,@NonNull String type,int CanvasWidth);
}
