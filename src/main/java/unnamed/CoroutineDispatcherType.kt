package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatcher type DispatcherHolder hands out. */
typealias CoroutineDispatcherType = CoroutineDispatcher
