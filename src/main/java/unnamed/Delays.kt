package unnamed

/** The form in which screens call delay of kotlinx.coroutines. */
object Delays {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
