package unnamed

/**
 * Exposes a prefixed log tag and three file suffixes for a database's journal, shared-memory and
 * write-ahead files.
 */
object WorkDbPaths {
    private val TAG = Logger5.tagWithPrefix("WrkDbPathHelper")
    private val SUFFIXES =
        arrayOf("-journal", "-shm", "-wal")

    @JvmStatic
    fun getSuffixes(): Array<String> {
        return SUFFIXES
    }

    @JvmStatic
    fun getTag(): String {
        return TAG
    }
}
