package unnamed

/**
 * A completion handler: invoked once with the cause (null on normal completion).
 */
abstract class CancelHandler2 : (Throwable?) -> Unit {
    abstract override fun invoke(cause: Throwable?)
}
