package unnamed

/** A failed hosting request: the cloud's error code and message. */
class HostingException(val code: String?, message: String?) : Exception(message)
