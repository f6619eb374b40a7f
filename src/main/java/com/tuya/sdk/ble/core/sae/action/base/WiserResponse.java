/*
 * Minimal result callbacks for every action; WiserAction posts them to the main thread.
 */
package com.tuya.sdk.ble.core.sae.action.base;

/**
 * 基础的接口
 */
public interface WiserResponse {

    void onError(Exception e);

    void onCommandSuccess();
}
