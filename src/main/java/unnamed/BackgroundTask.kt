package unnamed

/** Work that TaskFlow runs off the main thread; its result goes to a ResultCallback2. */
abstract class BackgroundTask<T> {
    abstract fun doInBackground(): T
}
