package unnamed

/** A failed hosting request, with the cloud's message. */
class HostingException(message: String?) : Exception(message)
