package unnamed

/** Work that TaskFlow runs off the main thread; its result goes to a ResultCallback2. */
abstract class BackgroundTask<T> {
    /** The work. A task writes either this or call(); each runs the other. */
    open fun doInBackground(): T = call()

    open fun call(): T = doInBackground()
}
