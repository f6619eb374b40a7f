/*
 * Builds an HRequest whose data is a framed, AES-encrypted JSON payload and hands it to the
 * callback before returning.
 */
package com.tuya.sdk.hardware;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.sdk.hardwareprotocol.bean.HRequest;
import com.tuya.smart.android.common.utils.AESUtil;
import com.tuya.smart.android.common.utils.ByteUtils;

/**
 * @description 加密设备的TaskBuilder
 */
public class EncryptedRequestBuilder extends RequestBuilder {

    public EncryptedRequestBuilder(RequestContext context) {
        super(context);
    }

    public static byte[] emptyHeader() {
        return new byte[4];
    }

    public static HRequest buildRequest(String devId, int type) {
        HRequest request = new HRequest();
        request.setDevId(devId);
        request.setType(type);
        return request;
    }

    /**
     * With an empty key nothing is encrypted and the request data is left untouched; an exception
     * during encryption is printed and likewise leaves it unset. The key string's bytes serve as
     * the AES key.
     */
    public static HRequest encryptData(HRequest request, String str, String key) {
        if (!TextUtils.isEmpty(key)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(key.getBytes());
            try {
                byte[] data = aesUtil.encryptWithBytes(str);
                request.setData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return request;
    }

    /**
     * Frame layout, joined in this order by ByteUtils.contact: prefix bytes, four zero bytes, seq,
     * cmd, then the encrypted payload. Every one of these values comes from fields inherited from
     * RequestBuilder.
     */
    @Override
    public void build(RequestCallback<HRequest> callback) {
        HRequest request = buildRequest(devId, requestType);
        // WriteMapNullValue keeps null entries in the JSON instead of dropping them.
        String payloadStr = JSON.toJSONString(payload, SerializerFeature.WriteMapNullValue);
        request = encryptData(request, payloadStr, key);
        byte[] header = emptyHeader();
        request.setData(ByteUtils.contact(prefix.getBytes(), header, ByteUtils.intToBytes2(seq), ByteUtils.intToBytes2(cmd), request.getData()));
        if (callback != null) {
            callback.onSuccess(request);
        }
    }

}
