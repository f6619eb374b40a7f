package unnamed

/** How a coroutine of CoroutineUtils starts: kotlinx's start modes, under the name the copy uses. */
typealias CoroutineStartMode = kotlinx.coroutines.CoroutineStart
