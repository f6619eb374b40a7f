/*
 * Runs actions on the Android main thread, directly when already there, otherwise by posting to a
 * main-looper Handler that is created lazily on first use.
 */
package unnamed

import android.os.Handler
import android.os.Looper

object MainThreadRunner {

    private val mainHandlerLazy = lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    val mainHandler: Handler
        get() = mainHandlerLazy.value



    /**
     * Runs on Main Thread
     */
    @JvmStatic
    fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(MainThreadAction(action))
        }
    }
}
