// Stand-in for the camera SDK's camera-message contract (outside library): a camera's alarm
// messages in the cloud. The app's own TYCameraMessageImpl implements it.
package com.tuya.smart.android.camera.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;

public interface ITYCameraMessage {
    void queryAlarmDetectionClassify(String devId, ITuyaResultCallback<List<CameraMessageClassifyBean>> callback);

    void getAlarmDetectionMessageList(String devId, int startTime, int endTime, String[] msgCodes, int offset, int limit, ITuyaResultCallback<List<CameraMessageBean>> callback);

    void deleteMotionMessageList(List<String> ids, ITuyaResultCallback<Boolean> callback);

    void destroy();

    void queryMotionDaysByMonth(String devId, int year, int month, ITuyaResultCallback<List<String>> callback);

    void queryMotionDaysByMonth(String devId, int year, int month, String timeZone, ITuyaResultCallback<List<String>> callback);
}
