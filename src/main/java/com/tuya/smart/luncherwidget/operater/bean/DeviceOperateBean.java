package com.tuya.smart.luncherwidget.operater.bean;

/**
 * What a widget item can operate on one device: its switch dps.
 */
public class DeviceOperateBean {

    MultiSwitchDpOperateBean switchDpOperateBean;

    public DeviceOperateBean(MultiSwitchDpOperateBean switchDpOperateBean) {
        this.switchDpOperateBean = switchDpOperateBean;
    }

    public MultiSwitchDpOperateBean getSwitchDpOperateBean() {
        return switchDpOperateBean;
    }

    /** Without switch dps the device counts as closed. */
    public boolean isDeviceClose() {
        return switchDpOperateBean == null || switchDpOperateBean.isClose();
    }
}
