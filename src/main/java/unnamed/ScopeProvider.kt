package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** The main dispatcher that kotlinx.coroutines loaded for this platform. */
object ScopeProvider {
    val scope: MainCoroutineDispatcher get() = Dispatchers.Main
}
