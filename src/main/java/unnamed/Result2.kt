/*
 * Sealed result type holding either a success value or a failure message.
 */
package unnamed

sealed class Result2<T> {
    data class Success<T>(val value: T) : Result2<T>()
    data class Failure<T>(val error: String) : Result2<T>()
}
