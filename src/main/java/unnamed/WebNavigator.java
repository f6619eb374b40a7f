package unnamed;

import android.content.Context;

/** Which web pages a device's settings can open. */
public final class WebNavigator {
    private WebNavigator() {
    }

    /** A doorbell camera keeps a call history. */
    public static boolean supportsCallHistory(Context context, String devId) {
        return devId != null && new CameraDeviceManager(devId, null).querySupportByDPCode("doorbell_active");
    }
}
