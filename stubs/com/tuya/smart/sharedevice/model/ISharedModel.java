// Stand-in for the share module's model contract (the model of the device-share screens).
package com.tuya.smart.sharedevice.model;

public interface ISharedModel {
    void onDestroy();
}
