package unnamed

import android.os.HandlerThread

object HandlerThreadFactory {
    /**
     * Returns a started thread, so its looper is ready for handlers.
     */
    fun create(name: String): HandlerThread {
        val thread = HandlerThread(name)
        thread.start()
        return thread
    }
}
