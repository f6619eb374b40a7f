package unnamed

// Creates its value once, from the argument of the first call, with double-checked locking.
open class SynchronizedLazy<T, A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator

    @Volatile
    private var value: T? = null

    fun get(arg: A): T {
        val value1 = value
        if (value1 != null) {
            return value1
        }

        // Second check under the lock stops two racing first calls from both running creator; the
        // later caller's argument is ignored.
        synchronized(this) {
            val value2 = value
            if (value2 == null) {
                val value3 = creator!!(arg)
                value = value3
                return value3
            } else {
                return value2
            }
        }
    }
}
