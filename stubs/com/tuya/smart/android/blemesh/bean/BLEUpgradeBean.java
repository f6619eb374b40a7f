// Stand-in for the BLE mesh SDK's firmware upgrade information of one module of a mesh or BLE
// device: the device SDK's upgrade information.
package com.tuya.smart.android.blemesh.bean;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

public class BLEUpgradeBean extends UpgradeInfoBean {
}
