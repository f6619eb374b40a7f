package unnamed;

import com.tuya.smart.sdk.TuyaSdk;

/** Tells the screens that a home's device list changed (the code says what changed) so that they redraw it. */
public final class EventDispatcher {
    public static void dispatch(int code) {
        TuyaSdk.getEventBus().post(new DeviceListRefreshEvent());
    }

    private EventDispatcher() {
    }
}
