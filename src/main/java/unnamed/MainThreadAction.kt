package unnamed

/** Runnable that runs a Kotlin action; posted by MainThreadRunner. */
class MainThreadAction(private val action: () -> Unit) : Runnable {
    override fun run() = action()
}
