package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the view models switch to. */
object AppDispatchers {
    @JvmStatic
    fun main(): CoroutineDispatcher = Dispatchers.Main
}
