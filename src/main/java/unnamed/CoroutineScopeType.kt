package unnamed

import kotlinx.coroutines.MainCoroutineDispatcher

/** The type of DispatcherHolder.defaultScope: the main dispatcher (callers take `.immediate` of it). */
typealias CoroutineScopeType = MainCoroutineDispatcher
