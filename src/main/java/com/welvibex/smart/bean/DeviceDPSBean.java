/*
 * Serializable holder for one data point's code, name and status strings. @Keep protects it from
 * shrinking, and it has plain getters and setters with no validation, so any field may be null
 * until it is set.
 */
package com.welvibex.smart.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DeviceDPSBean implements Serializable {

    private String dpCode;

    private String dpName;

    private String dpStatus;

    public String getDpCode() {
        return dpCode;
    }

    public String getDpName() {
        return dpName;
    }

    public String getDpStatus() {
        return dpStatus;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public void setDpStatus(String dpStatus) {
        this.dpStatus = dpStatus;
    }
}
