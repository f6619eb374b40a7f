package unnamed

class LineNotifyConfig {
    companion object {
        val MAX_COUNT = 256

        val MAX_RETRIES = 6

        /**
         * Two %s placeholders, filled with scheme first and host second.
         */
        const val LINE_NOTIFY_URL_FORMAT = "%s://%s/path/lineNotify"
    }
}
