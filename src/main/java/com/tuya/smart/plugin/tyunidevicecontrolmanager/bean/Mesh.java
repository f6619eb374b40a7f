/*
 * Wraps a single meshId string with no logic.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class Mesh {
    @NonNull
    public String meshId;
}
