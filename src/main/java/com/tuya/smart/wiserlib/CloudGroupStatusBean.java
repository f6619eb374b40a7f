/*
 * Kept data holder: one group string and a list of device strings.
 */
package com.tuya.smart.wiserlib;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CloudGroupStatusBean {
    public List<String> devices;
    public String group;
}
