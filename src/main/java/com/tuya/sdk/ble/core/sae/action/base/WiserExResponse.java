package com.tuya.sdk.ble.core.sae.action.base;

/**
 * SAE扩展接口的扩展，
 * 增加了通知进度的接口
 */
public interface WiserExResponse extends WiserResponse{
    /**
     * total is the number of frames in the action's command.
     */
    void onProcess(int current, int total);
}
