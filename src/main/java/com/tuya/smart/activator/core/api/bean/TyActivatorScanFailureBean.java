package com.tuya.smart.activator.core.api.bean;

/** A scanner of a pairing scan failed: which one, and its error code. */
public class TyActivatorScanFailureBean {
    private final TyActivatorScanType scanType;
    private final String errorCode;

    public TyActivatorScanFailureBean(TyActivatorScanType scanType, String errorCode) {
        this.scanType = scanType;
        this.errorCode = errorCode;
    }

    public TyActivatorScanType getScanType() { return scanType; }
    public String getErrorCode() { return errorCode; }
}
