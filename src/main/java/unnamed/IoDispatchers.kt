package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher for blocking I/O. */
object IoDispatchers {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
