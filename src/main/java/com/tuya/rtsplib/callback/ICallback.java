/*
 * Marker type that RTSPClient.addCallback accepts and sorts by subinterface.
 */
package com.tuya.rtsplib.callback;

public interface ICallback {
}
