package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

/** One extra background thread, for work kept apart from the shared pools. */
object ExtraDispatchers {
    val dispatcher: CoroutineDispatcher = Executors.newSingleThreadExecutor { r ->
        Thread(r, "extra-dispatcher").apply { isDaemon = true }
    }.asCoroutineDispatcher()
}
