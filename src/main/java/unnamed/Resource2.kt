package unnamed

/** The state of a request as a screen shows it: loading, its result, or its error. */
sealed class Resource2<out T> {
    class Loading(val message: String = "") : Resource2<Nothing>()

    class Success<T>(val data: T) : Resource2<T>()

    class Error(val errorCode: String?, val message: String?) : Resource2<Nothing>()

    companion object {
        fun loading(message: String = ""): Resource2<Nothing> = Loading(message)

        fun <T> success(data: T): Resource2<T> = Success(data)

        fun error(errorCode: String?, message: String?): Resource2<Nothing> = Error(errorCode, message)
    }
}
