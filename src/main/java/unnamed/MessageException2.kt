package unnamed

/**
 * Checked exception carrying only a message, with no cause.
 */
class MessageException(msg: String) : Exception(msg)
