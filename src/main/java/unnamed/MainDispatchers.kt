package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The main (UI) thread's dispatcher. */
object MainDispatchers {
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
}
