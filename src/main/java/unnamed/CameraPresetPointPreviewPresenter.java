/*
 * Runs the live preview on a preset-point camera screen by pairing a view with a model that
 * reports back through mHandler. onResume and doRetry check the online and sleep state, then show
 * an error UI, start playing when a connection already exists, or connect first. After connecting,
 * message 2033 starts play and 2041 reports whether the stream came up. Messages 7200 and 7201
 * carry returned data-point values that are turned into toasts. setPresetId must be called before
 * a successful 7201 arrives, because that branch compares against presetId; onPause stops play and
 * disconnects, and onDestroy releases the model and drops queued messages.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;

public class CameraPresetPointPreviewPresenter extends BasePresenter {

    public Context context;

    public String presetId;

    public CameraPresetPointPreviewContract.ICameraPresetPointPreviewView view;

    public CameraPresetPointPreviewContract.ICameraPresetPointPreviewModel model;

    public CameraPresetPointPreviewPresenter(Context context, String devId, CameraPresetPointPreviewContract.ICameraPresetPointPreviewView view) {
        super(context);
        this.context = context;
        this.view = view;
        // The model is given this presenter's handler, so its asynchronous results arrive as
        // messages in handleMessage.
        model = new CameraPresetPointModel2(context, devId, mHandler);
    }


    //初始化设备
    public void checkDeviceOnline() {
        // An offline device stops at the no-device view; an online one goes to initCamera, which
        // still checks sleep before it connects.
        final boolean isNetworkConnected = model.inOnline();
        // 设备断线
        if (!isNetworkConnected) {
            view.noDeviceOnline();
        } else {
            initCamera();
        }
    }

    public final void deviceSleepClick() {
        // 休眠设备，并且是分享设备，不能唤醒
        if (model.isShare()) {
            ToastUtil2.showToast(context, StringRes10.ipc_errmsg_awaken_without_permission);
            return;
        }
        // Owners get a wake-up loading state while the model is asked to turn sleep off;
        // handleSleep reacts to a reported sleep value.
        view.showVideoLoading(1, StringRes10.ipc_status_awake);
        model.enableDeviceSleep(false);
    }


    public void disconnect() {
        model.disconnect();
    }


    /**
     * A sleeping camera is retried by waking it, and any other state by rerunning the online
     * check.
     */
    public void doRetry() {
        if (model.isDeviceSleep()) { // 判断是否是休眠设备
            deviceSleepClick();
        } else {
            checkDeviceOnline();
        }
    }


    public void generateMonitor(Object object) {
        model.generateMonitor(object);
    }


    public int getSdkProvider() {
        return model.getSdkProvider();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message, handled here or not, is still passed to the base presenter on return.
        switch (msg.what) {
            case 2082:
                handleSleep(msg);
                break;
            case 2033: //已经连接，开始播放
                startPlayIfConnected();
                break;
            case 2041:
                handlePlayMonitor(msg);
                break;

            case 7201:
                //保存成功
                if (msg.arg1 == 0) {
                    // Only replies with arg1 0 are read; obj holds the returned value as a String,
                    // where "101" shows the failed-save toast and a value equal to presetId shows
                    // the success toast.
                    String returnDp = (String) msg.obj;
                    if ("101".equals(returnDp)) {
                        ToastUtil2.showToast(context, StringRes10.ipc_settings_preset_save_failed);
                    } else {
                        // presetId must be non-null here; a reply for any other preset id shows
                        // nothing.
                        if (presetId.equals(returnDp)) {
                            ToastUtil2.showToast(context, StringRes10.save_success);
                        }
                    }
                }
                break;
            case 7200:
                if (msg.arg1 == 0) {
                    String dpResult = (String) msg.obj;
                    // dpResult is matched against the calibrating and rotate direction values; any
                    // other value produces no toast.
                    if (dpResult.equals(PtzDirection.CALIBRATING.getDpValue())) {
                        ToastUtil2.showToast(context, StringRes10.ipc_gambal_toast_calibrating);
                    } else if (dpResult.equals(PtzDirection.ROTATE.getDpValue())) {
                        ToastUtil2.showToast(context, StringRes10.ipc_gambal_toast_limit);
                    }
                }
                break;

        }
        return super.handleMessage(msg);
    }

    public final void handlePlayMonitor(Message msg) {
        // arg1 0 means the stream started; any other value shows the stream-failed error with a
        // retry action.
        if (msg.arg1 == 0) {
            view.showCameraLiveUI();
        } else {
            view.errorMonitorUI(StringRes10.ipc_status_stream_failed, StringRes10.ipc_panel_monitor_retry);
        }
    }


    public final void handleSleep(Message msg) {
        // A null Result or a null obj is ignored; false means the camera is awake, so the online
        // check reruns, and true shows the sleep error with an open-camera action.
        Result apiResult = (Result) msg.obj;
        if (apiResult != null && apiResult.obj != null) {
            if (!((Boolean) apiResult.obj).booleanValue()) {
                checkDeviceOnline();
            } else {
                view.errorCameraLiveUI(StringRes10.ipc_errmsg_device_sleep_tip, StringRes10.ipc_panel_open_camera);
            }
        }
    }

    public final void initCamera() {
        // Sleep is checked before the connection, so a sleeping camera is never asked to stream; a
        // connected camera plays at once, otherwise connect is called and play starts on message
        // 2033.
        boolean isSleep = model.isDeviceSleep();
        if (isSleep) {
            view.errorCameraLiveUI(StringRes10.ipc_errmsg_device_sleep_tip, StringRes10.ipc_panel_open_camera);
            return;
        }
        //检查连接情况
        boolean isConnect = model.isConnect();
        if (isConnect) {
            view.showVideoLoading(1, StringRes10.ipc_status_stream);
            model.startPlay();
        } else {
            view.showVideoLoading(1, StringRes10.ipc_errmsg_stream_connect);
            model.connect();
        }
    }

    public boolean isSupportFocus() {
        // Focus is offered only when the model supports both focusing and stopping focus.
        return model.isSupportFocus() && model.isSupportStopFocus();
    }

    public boolean isSupportPTZ() {
        return model.isSupportPTZ();
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        // Clearing the handler queue after the model is destroyed keeps late replies from reaching
        // the view.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    public void onPause() {
        // Play is stopped before the model pauses and the connection drops; onResume rebuilds both
        // through checkDeviceOnline.
        model.stopPlay();
        model.onPause();
        disconnect();
    }

    public void onResume() {
        model.onResume();
        checkDeviceOnline();
    }


    public void setFocus(FocusCommand focusCommand) {
        model.setFocus(focusCommand);
    }

    public void setPointDirection(PtzDirection pointDirection) {
        model.startPtz(pointDirection);
    }


    public void stopFocus() {
        model.stopFocus();
    }

    public void stopPTZ() {
        model.stopPtz();
    }

    public final void startPlayIfConnected() {
        if (model.isConnect()) {
            view.showVideoLoading(1, StringRes10.ipc_status_stream);
            model.startPlay();
        } else {
            // Without a connection, a sleeping camera returns silently and leaves the sleep UI
            // already shown, instead of getting a connect-failure error.
            if (model.isDeviceSleep()) {
                return;
            }
            view.errorCameraLiveUI(StringRes10.ipc_errmsg_stream_connectfail, StringRes10.ipc_panel_monitor_retry);
        }
    }


    public void setPresetId(String presetId) {
        // The id is kept locally for matching 7201 replies and is also handed to the model.
        this.presetId = presetId;
        model.F2(presetId);
    }

    public void setPointName(String pointName) {
        model.z4(pointName);
    }

    public int getCameraStatus() {
        return model.d1();
    }
}
