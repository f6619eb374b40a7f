package com.tuya.smart.ipc.panel.api;

/** The answer of a settings row's check before it acts: go on with the operation. */
public interface ITuyaCameraSettingInterceptCallback {
    void onContinue();
}
