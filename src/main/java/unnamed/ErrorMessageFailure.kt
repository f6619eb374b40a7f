/*
 * A Result3 failure carrying a message, wrapped in a plain Exception.
 */
package unnamed

class ErrorMessageFailure(val errorMessage: String) : Result3.Failure(Exception(errorMessage))
