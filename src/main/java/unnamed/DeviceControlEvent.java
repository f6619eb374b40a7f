package unnamed;

import android.os.Bundle;

/** Event bus event: open the panel of a device (devId), with extra launch values (value, may be null). */
public class DeviceControlEvent {
    public final String devId;
    public final Bundle value;

    public DeviceControlEvent(String devId, Bundle value) {
        this.devId = devId;
        this.value = value;
    }
}
