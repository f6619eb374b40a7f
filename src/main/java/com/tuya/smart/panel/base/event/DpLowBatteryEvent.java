/*
 * Declares one callback that receives a low-battery data-point bean.
 */
package com.tuya.smart.panel.base.event;

import unnamed.DpLowBatteryBean;

public interface DpLowBatteryEvent {

    void onEventMainThread(DpLowBatteryBean dpLowBatteryBean);
}
