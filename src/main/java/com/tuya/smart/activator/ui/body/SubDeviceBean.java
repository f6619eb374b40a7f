/*
 * Serializable pair of a bridge id and host name, created empty or from both values.
 */
package com.tuya.smart.activator.ui.body;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SubDeviceBean implements Serializable {
    public String bridgeid;
    public String hostName;

    public SubDeviceBean() {

    }

    public SubDeviceBean(String bridgeid, String hostName) {
        this.bridgeid = bridgeid;
        this.hostName = hostName;
    }
}
