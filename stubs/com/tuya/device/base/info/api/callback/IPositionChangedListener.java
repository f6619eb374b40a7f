// Stand-in for the device-info module's listener of room changes.
package com.tuya.device.base.info.api.callback;

import com.tuya.device.base.info.api.bean.PositionChangedModel;

public interface IPositionChangedListener {
    void onPositionChanged(PositionChangedModel info);
}
