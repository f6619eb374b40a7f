/*
 * Read callbacks: each reply frame, then the full list, plus inherited progress.
 */
package com.tuya.sdk.ble.core.sae.action.base;

import java.util.List;

/**
 * 蓝牙读请求接口
 * 支持分包及全部数据的回调
 */
public interface WiserReadResponse extends WiserExResponse{
    void perResponse(byte[] data);
    void allResponse(List<byte[]> data);
}
