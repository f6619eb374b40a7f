package unnamed

/** Why a use case failed: the app's failure kinds (server error, or a feature's own failure). */
typealias Failure = Result3

/** The use case's coroutine was cancelled before it ended. */
class CancelledException(message: String) : Result3.Failure(java.util.concurrent.CancellationException(message))

/** The use case ended with an error. */
class ErrorException(message: String) : Result3.Failure(Exception(message))
