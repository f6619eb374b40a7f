package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** Dispatchers by use: background is for work off the main thread. */
object DispatcherProvider {
    fun background(): CoroutineDispatcher = DispatcherHolder.workDispatcher()
}
