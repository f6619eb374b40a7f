package unnamed

import kotlinx.coroutines.Delay

private val useMainDelay =
    systemProp("kotlinx.coroutines.main.delay", false)

/**
 * Computed once at initialisation, so later changes to the property have no effect.
 */
val delay: Delay = createDelay()

// Uses the dispatcher as Delay only when enabled by the system property and it is usable.
private fun createDelay(): Delay {
    if (!useMainDelay) return MainDispatcher

    val dispatcher = DispatcherHolder.defaultScope

    if (dispatcher.isUnavailable() || dispatcher !is Delay) return MainDispatcher

    return dispatcher
}
