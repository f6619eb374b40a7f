/*
 * Holds two process-wide handlers: one on the main looper and one on a shared worker thread's
 * looper.
 */
package unnamed

import android.os.Handler
import android.os.Looper

object HandlerHolder {
    val backgroundHandler: Handler
    val mainHandler = Handler(Looper.getMainLooper())

    init {
        backgroundHandler = Handler(ApmWorkerThreadHolder.workerThread.looper)
    }
}
