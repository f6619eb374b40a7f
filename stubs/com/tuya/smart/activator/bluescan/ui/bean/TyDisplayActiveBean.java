// Stand-in for the BLE-scan module's listed device (not in the tree): the found device, its place in
// the list, its state, and the pairing modes it supports (called members only). A device that joined
// through a gateway is a Zigbee sub-device listed by its node id, already added (no state, not to
// be activated again).
package com.tuya.smart.activator.bluescan.ui.bean;

import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class TyDisplayActiveBean {
    private final TyActivatorScanDeviceBean scanDeviceBean;
    private final String uniqueId;
    private final List<TyDeviceActiveModeEnum> modes = new ArrayList<>();
    private int positionInList;
    private TyDeviceStateEnum deviceState;
    private boolean activatable;

    public TyDisplayActiveBean(DeviceBean device) {
        scanDeviceBean = new TyActivatorScanDeviceBean();
        scanDeviceBean.setUniqueId(device.getNodeId());
        scanDeviceBean.setName(device.getName());
        scanDeviceBean.setOriginData(device);
        uniqueId = device.getNodeId();
        modes.add(TyDeviceActiveModeEnum.ZIGBEE_SUB);
    }

    public TyActivatorScanDeviceBean getScanDeviceBean() { return scanDeviceBean; }
    public String getUniqueId() { return uniqueId; }
    public int getPositionInList() { return positionInList; }
    public TyDeviceStateEnum getDeviceState() { return deviceState; }
    public boolean isActivatable() { return activatable; }
    public boolean isSupport(TyDeviceActiveModeEnum mode) { return modes.contains(mode); }
}
