// Stand-in for the camera settings library's record-timing page contract (outside library): the
// model saves (ca) and reads (ba) the camera's record timing data point.
package com.tuya.smart.ipc.panelmore.contract;

import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface CameraRecordModeTimingSettingContract {
    interface Model {
        void ca(String data, IPublishDpsCallback callback);

        void ba(Function1<String, Unit> callback);
    }

    interface View {
    }
}
