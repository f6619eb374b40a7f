package com.tuya.sdk.ble.core.sae.action.base;

import java.util.List;

/**
 * 写返回值接口，包含回复超时回调
 */
public interface WiserWriteResponse extends WiserResponse{
    /**
     * 分包接收到数据时
     * @param data
     */
    void perResponse(byte[] data);

    /**
     * 接收到的全部数据
     * @param data
     */
    void allResponse(List<byte[]> data);

    /**
     * 等待回复超时
     */
    void onResponseTimeout();
}
