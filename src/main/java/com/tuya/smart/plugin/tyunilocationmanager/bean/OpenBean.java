package com.tuya.smart.plugin.tyunilocationmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the arguments for openLocation: a required position, an optional name and address, and a
 * scale that starts at 18 unless the caller supplies another value.
 */
public class OpenBean {
    @Nullable
    public String name;
    @Nullable
    public String address;
    @NonNull
    public Double latitude;
    @NonNull
    public Double longitude;
    @Nullable
    public Integer scale = 18;
}
