// Stand-in for the camera settings library's enum-setting page contract (outside library).
package com.tuya.smart.ipc.panelmore.contract;

import com.tuya.smart.camera.base.view.IBaseListView;

public interface CameraSettingCommonEnumContract {
    interface ICameraSettingCommonEnumView extends IBaseListView {
    }
}
