package com.tuya.smart.activator.core.api.bean;

/** The kinds of search a pairing scan runs, each by its own scanner. */
public enum TyActivatorScanType {
    EZ, BLUETOOTH, FREE_PWD, SUB, LOCAL_GATEWAY, LIGHTNING, GW_ROUTER
}
