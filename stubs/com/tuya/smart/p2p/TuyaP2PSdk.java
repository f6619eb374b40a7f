// Stand-in for the P2P library's entry point; sessions go to the camera stand-in (standin.camera).
package com.tuya.smart.p2p;

import com.tuya.smart.p2p.api.ITuyaP2P;

import standin.camera.Cameras;

public final class TuyaP2PSdk {
    private static final ITuyaP2P P2P = new ITuyaP2P() {
        private String uid;

        @Override
        public void init(String uid) {
            this.uid = uid;
        }

        @Override
        public void initLogModule() {
        }

        @Override
        public int startPreConnect(String devId, String remoteId) {
            return Cameras.preConnect(remoteId);
        }

        @Override
        public int closePreConnect(String devId, int mode) {
            return Cameras.closePreConnect(devId);
        }
    };

    private TuyaP2PSdk() {
    }

    public static ITuyaP2P getP2P() {
        return P2P;
    }
}
