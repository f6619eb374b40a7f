/*
 * Error subtype that always carries both a message and a cause.
 */
package unnamed

class InitializationError(message: String, cause: Throwable) :
    Error(message, cause)
