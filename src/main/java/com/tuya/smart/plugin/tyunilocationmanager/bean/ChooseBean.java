/*
 * Holds optional starting coordinates for the map picker; they take effect only when both are set.
 */
package com.tuya.smart.plugin.tyunilocationmanager.bean;

import androidx.annotation.Nullable;

public class ChooseBean {
    @Nullable
    public Double latitude;
    @Nullable
    public Double longitude;
}
