/*
 * Write action that records each reply frame and forwards it to a WiserWriteResponse, then
 * forwards the full list or a reply timeout. It also carries how long to wait for a reply.
 */
package com.tuya.sdk.ble.core.sae.action.base;

import java.util.ArrayList;
import java.util.List;

public class WiserWriteAction extends WiserAction {
    private List<byte[]> responseList = new ArrayList<>();
    //超时默认5000ms
    private long waitRspTime = 5000;


    public WiserWriteAction(WiserWriteResponse response) {
        super(response);
    }

    /**
     * The wait is in milliseconds and defaults to 5000. Nothing in this class measures it; the
     * timeout arrives only through deliverResponseTimeout.
     */
    public long getWaitRspTime() {
        return waitRspTime;
    }

    public void setWaitRspTime(long waitRspTime) {
        this.waitRspTime = waitRspTime;
    }

    /**
     * Records the frame even when the response is not a WiserWriteResponse.
     */
    public void deliverPerResponse(byte[] data) {
        responseList.add(data);
        WiserResponse r = mResponse;
        if (r instanceof WiserWriteResponse){
            ((WiserWriteResponse) r).perResponse(data);
        }
    }

    public void deliverAllResponse() {
        WiserResponse r = mResponse;
        if (r instanceof WiserWriteResponse){
            ((WiserWriteResponse) r).allResponse(responseList);
        }
    }

    public void deliverResponseTimeout() {
        WiserResponse r = mResponse;
        if (r instanceof WiserWriteResponse){
            ((WiserWriteResponse) r).onResponseTimeout();
        }
    }

    @Override
    public String toString() {
        return "WiserWriteAction{" +
                getTag() + "},cmd.length =" + (getCommand() == null ? null : (getCommand().length));
    }
}
