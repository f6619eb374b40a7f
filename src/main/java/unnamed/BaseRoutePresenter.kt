package unnamed

/** Carries a route to open once: runWithRouteData runs its block for the first caller only. */
open class BaseRoutePresenter<T>(private val data: T) {
    private var handled = false

    fun runWithRouteData(block: (T) -> Unit) {
        if (handled) return
        handled = true
        block(data)
    }
}
