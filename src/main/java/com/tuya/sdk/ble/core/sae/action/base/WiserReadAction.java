/*
 * Read action that collects each reply frame in responseList and forwards it to a
 * WiserReadResponse, then hands over the whole list and runs the parseResponse hook. These calls
 * run on the caller's thread, not the main looper.
 */
package com.tuya.sdk.ble.core.sae.action.base;

import java.util.ArrayList;
import java.util.List;

public class WiserReadAction extends WiserAction {

    List<byte[]> responseList = new ArrayList<>();

    public WiserReadAction(WiserReadResponse response) {
        super(response);
    }

    public void deliverPerResponse(byte[] data) {
        WiserResponse r = mResponse;
        responseList.add(data);
        if (r instanceof WiserReadResponse){
            ((WiserReadResponse) r).perResponse(data);
        }
    }

    public void deliverAllResponse() {
        WiserResponse r = mResponse;
        if (r instanceof WiserReadResponse){
            ((WiserReadResponse) r).allResponse(responseList);
        }
        // Runs after allResponse, so a subclass parses the list after the listener has seen it.
        parseResponse();
    }


    @Override
    public String toString() {
        return "WiserReadAction{" +
                getTag() + "},cmd.length =" + (getCommand() == null ? null : (getCommand().length));
    }

    public void parseResponse(){
        // 子类可在此处理 responseList
    };

}
