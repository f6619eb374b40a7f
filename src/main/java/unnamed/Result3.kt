/*
 * Error results, each exposing its exception or cause as throwable.
 */
package unnamed

sealed class Result3(val throwable: Throwable) {
    data class ServerError(val s: Exception) : Result3(throwable = s)
    abstract class Failure(val cause: Throwable) : Result3(cause)
}
