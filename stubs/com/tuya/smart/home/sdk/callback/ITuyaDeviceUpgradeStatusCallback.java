// Stand-in for the vendor home SDK's upgrade-status callback: only its status kinds (the type
// numbers that DeviceBizPropBean.getOtaUpgradeStatus() holds).
package com.tuya.smart.home.sdk.callback;

public interface ITuyaDeviceUpgradeStatusCallback {
    enum UpgradeStatusEnum {
        NONE(0), UPDATING(2);

        private final int type;

        UpgradeStatusEnum(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
