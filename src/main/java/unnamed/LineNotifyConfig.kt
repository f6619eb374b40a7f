package unnamed

class LineNotifyConfig {
    companion object {
        val MAX_COUNT = 256

        val MAX_RETRIES = 6

        /**
         * Two %s placeholders, filled with scheme first and host second.
         */
        const val LINE_NOTIFY_URL_FORMAT = "%s://%s/path/lineNotify"

        /** The key of this app's LINE channel, under which the cloud keeps the LINE Notify binding. */
        fun businessKey(): String? = LineAppKeys.getAppKey()
    }
}
