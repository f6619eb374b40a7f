package unnamed

/**
 * Why the Wi-Fi choice page is opened again after a failed pairing: to retry the same mode, to switch
 * to another mode, or because the router password was wrong. The value is the page's "retryType" extra.
 */
enum class RetryType(val value: Int) {
    RETRY(0),
    SWITCH(1),
    PASSWORD_ERROR(2)
}
