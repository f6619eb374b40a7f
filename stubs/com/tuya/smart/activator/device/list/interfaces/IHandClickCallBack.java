// Stand-in for the device-list module's callback (not in the tree): a tab of the add-device
// catalog was tapped, at that position.
package com.tuya.smart.activator.device.list.interfaces;

public interface IHandClickCallBack {
    void onHandClick(int position);
}
