package unnamed

import com.tuya.smart.sdk.TuyaSdk

/**
 * Closes pairing pages: a text ("close_all", "config_close") or a list of page tags
 * ("activity_wifi_choose") is posted on the SDK event bus, where the open pages listen for it.
 */
object TrackerLog {
    @JvmStatic
    fun send(text: String) {
        TuyaSdk.getEventBus().post(StringPayload(text))
    }

    @JvmStatic
    fun record(pageTags: List<String>) {
        TuyaSdk.getEventBus().post(StringPayload(pageTags))
    }
}
