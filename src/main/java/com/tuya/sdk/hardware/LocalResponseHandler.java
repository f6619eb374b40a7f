/*
 * Decrypts a local-network response, skips already-handled ones, and passes it on only when its
 * signature matches.
 */
package com.tuya.sdk.hardware;

import com.tuya.sdk.hardwareprotocol.bean.HDpResponse;

/**
 * 局域网设备数据处理
 */
public class LocalResponseHandler extends BaseResponseHandler {

    public static final String LOCAL_RESP_TYPE = "LocalResp3_1";

    public LocalResponseHandler(ResponseContext context) {
        super(context);
    }

    @Override
    public void onResponseReceived(LocalResponse response) {
        super.onResponseReceived(response);
        String data = new String(context.getRawBytes()).substring(3);
        String sign = data.substring(0, 16);
        String encryptData = data.substring(16);
        HDpResponse dpResponse = ResponseCodec.decrypt(encryptData, context.getLocalKey());
        if (null == dpResponse) {
            return;
        }
        if (dpResponse.getS() != -1 && context.getDataUpdater() != null && context.getDataUpdater().isDataUpdated(context.getDevId(), dpResponse.getS())) {
            return;
        }
        String sign2 = ResponseCodec.digest(context.getSecret(), encryptData, context.getLocalKey());
        if (sign.equals(sign2)) {
            handleResponse(dpResponse);
        }
    }
}
