package unnamed;

import com.tuya.sdk.ble.core.sae.time.SaeTimeHelper;

/**
 * What the Wiser BLE flows share while they set up a device: the device whose time and timers are
 * being written, who hears when that changes, and the ten years of daylight-saving start and end
 * times (SaeTimeHelper's) that the DST frames carry.
 */
public class BleConfig {

    public interface Listener {
        void onCurrentDevice(String devId);
    }

    public static final BleConfig instance = new BleConfig();

    private String currentDevice;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCurrentDevice(String devId) {
        currentDevice = devId;
        if (listener != null) {
            listener.onCurrentDevice(devId);
        }
    }

    public String getCurrentDevice() {
        return currentDevice;
    }

    public byte[] dstStartInfo() {
        SaeTimeHelper.mInstance.createDSTStartAndEndTimeInfo();
        return SaeTimeHelper.mInstance.dst10YearsStartTime;
    }

    public byte[] dstEndInfo() {
        SaeTimeHelper.mInstance.createDSTStartAndEndTimeInfo();
        return SaeTimeHelper.mInstance.dst10YearsEndTime;
    }
}
