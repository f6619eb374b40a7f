package unnamed

/**
 * [Either] class is used when you want to return a value or an error.
 * <L> The type of the error and Any can be passed such as Exception or a String representing the error
 * <R> The type of the value you want to return and will depend on what you want ton return. Int examples
 * [Either] has two values [Success] and [Error].
 * Usage:
 * typealias DemoResponse = Either<Exception,SomeClassYouWantToReturn> or Deferred<Either<Exception,SomeClassYouWantToReturn>>
 *
 *  typealias DemoResponse = Either<String,SomeClassYouWantToReturn> or Deferred<Either<String,SomeClassYouWantToReturn>>
 */
sealed class Either<out L, out R> {
    /** * Represents the left side of [Either] class which by convention may be a failure
     */
    data class Error<out L>(val failure: L) : Either<L, Nothing>()

    /** * Represents the right side of [Either] class which by convention may be a success
     */
    data class Success<out R>(val data: R) : Either<Nothing, R>()

    /**
     * Applies [onError] to the failure or [onSuccess] to the data and returns the result
     */
    fun flatMap(onError: (L) -> Any, onSuccess: (R) -> Any): Any = when (this) {
        is Error -> onError(failure)
        is Success -> onSuccess(data)
    }

    /**
     * Because Either is sealed, the when needs no else branch, and adding a subclass stops this
     * compiling until the new case is handled.
     */
    override fun toString(): String = when (this) {
        is Success -> "Success[data=$data]"
        is Error -> "Error[failure=$failure]"
    }
}
