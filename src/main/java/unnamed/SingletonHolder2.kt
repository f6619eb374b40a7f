/*
 * Creates one instance lazily from the creator on the first getOrCreate call, using double-checked
 * locking on a volatile field. Later calls return that instance and ignore their argument.
 */
package unnamed

open class SingletonHolder2<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile private var instance: T? = null

    fun getOrCreate(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                return@synchronized i2
            } else {
                val created = creator!!(arg)
                instance = created
                // instance is set before the creator is cleared, so no later call can reach the
                // null creator.
                creator = null
                return created
            }
        }
    }
}
