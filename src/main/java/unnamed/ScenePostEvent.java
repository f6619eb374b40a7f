package unnamed;

import com.tuya.smart.android.base.TuyaSmartSdk;

/** The editor's result message (SceneTaskPostEvent) kept on the event bus for pages that open later. */
public final class ScenePostEvent {
    private ScenePostEvent() {
    }

    /** Drops the kept message before a new result is posted. */
    public static void clear() {
        TuyaSmartSdk.getEventBus().removeStickyEvent(SceneTaskPostEvent.class);
    }
}
