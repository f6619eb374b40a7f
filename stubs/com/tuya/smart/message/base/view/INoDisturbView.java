// Stand-in for the message library's view contract of the device-alarm do-not-disturb list.
package com.tuya.smart.message.base.view;

import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import java.util.ArrayList;

public interface INoDisturbView {
    void setDndSwitchChecked(boolean checked);

    void updateDndList(ArrayList<DeviceAlarmNotDisturbVO> list);
}
