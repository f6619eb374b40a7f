package unnamed;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/**
 * Defines a device function for configuring SD card alarm recording timers.
 * <p>
 * This function determines the availability of "Timer Settings" in the UI.
 */
public class RecordAlarmTimerFunc extends DevFunc {

    /**
     * Manager responsible for control and feature support checks.
     */
    public ITuyaMqttCameraDeviceManager mCameraManager;

    /**
     * Indicates whether alarm recording is enabled.
     */
    public boolean isSupportAlarmRecord;

    /**
     * Constructs a new {@link RecordAlarmTimerFunc} instance.
     *
     * @param type The function type identifier.
     * @param cameraManager The device camera manager for querying features.
     * @param isSupportAlarmRecord Whether alarm recording is currently enabled.
     */
    public RecordAlarmTimerFunc(int type, ITuyaMqttCameraDeviceManager cameraManager, boolean isSupportAlarmRecord) {
        super(type);
        this.mCameraManager = cameraManager;
        this.isSupportAlarmRecord = isSupportAlarmRecord;

    }

    /**
     * Updates whether alarm recording is enabled.
     *
     * @param isAlarmDetectOpen {@code true} if alarm detection is active.
     */
    public void setIsSupportAlarmTimeSet(boolean isAlarmDetectOpen) {
        // Callers pass the alarm-detection state, so the timer option follows it on the next
        // isSupport check.
        isSupportAlarmRecord = isAlarmDetectOpen;
    }


    @Override
    public String getId() {
        return "FuncRecordAlarmTimer";
    }

    @Override
    public int getNameResId() {
        return CameraStringRes.ipc_sdcard_timer_settings;
    }

    @Override
    public boolean isSupport() {
        // Shown only when a manager exists, the device supports alarm recording timers, and the
        // flag from the constructor or setIsSupportAlarmTimeSet is true.
        return mCameraManager != null &&
                mCameraManager.isSupportAlarmRecordTimer() &&
                isSupportAlarmRecord;
    }
}
