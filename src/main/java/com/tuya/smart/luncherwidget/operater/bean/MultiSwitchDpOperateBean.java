package com.tuya.smart.luncherwidget.operater.bean;

import java.util.Map;

/**
 * The switch dps of a one- or multi-gang device, keyed by dp id. The device counts as closed when
 * none of its switch dps is on.
 */
public class MultiSwitchDpOperateBean extends MultiDpOperateBean {

    // No initialiser: it would run after the parent constructor's updateStatus and undo it.
    boolean close;

    public MultiSwitchDpOperateBean(Map<String, Object> curDpMaps) {
        super(curDpMaps);
    }

    @Override
    public void updateStatus() {
        boolean anyOn = false;
        for (Object value : getCurDpListValue()) {
            if (Boolean.TRUE.equals(value)) {
                anyOn = true;
                break;
            }
        }
        close = !anyOn;
    }

    public boolean isClose() {
        return close;
    }
}
