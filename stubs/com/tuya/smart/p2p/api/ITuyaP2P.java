// Stand-in for the P2P library's API (native library that talks to cameras).
package com.tuya.smart.p2p.api;

public interface ITuyaP2P {
    void init(String uid);

    void initLogModule();

    int startPreConnect(String devId, String remoteId);

    int closePreConnect(String devId, int mode);
}
