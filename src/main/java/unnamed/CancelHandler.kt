package unnamed

/**
 * A completion handler that runs [a] with the cause (null on normal completion).
 */
abstract class CancelHandler : (Throwable?) -> Unit {
    abstract fun a(cause: Throwable?)

    override fun invoke(cause: Throwable?) = a(cause)
}
