package unnamed;

import com.tuya.smart.android.base.TuyaSmartSdk;

/**
 * Hands a numbered page event (e.g. the device-info page's rename, room and icon steps) to the
 * app's event bus, where any subscriber of {@link Event} hears it.
 */
public class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void post(int what, Object data) {
        TuyaSmartSdk.getEventBus().post(new Event(what, data));
    }

    /** One posted event: its number and its data (may be null). */
    public static final class Event {
        public final int what;
        public final Object data;

        public Event(int what, Object data) {
            this.what = what;
            this.data = data;
        }
    }
}
