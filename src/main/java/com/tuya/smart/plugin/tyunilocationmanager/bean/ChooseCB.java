/*
 * Holds the place picked in the map picker, which chooseLocation returns through its success
 * callback.
 */
package com.tuya.smart.plugin.tyunilocationmanager.bean;

import androidx.annotation.NonNull;

public class ChooseCB {
    @NonNull
    public String name;
    @NonNull
    public String address;
    @NonNull
    public Double latitude;
    @NonNull
    public Double longitude;
}
