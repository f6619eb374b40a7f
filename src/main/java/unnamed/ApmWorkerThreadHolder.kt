/*
 * Holds one process-wide HandlerThread named ApmGlobalWorker, created the first time this object
 * is accessed.
 */
package unnamed

import android.os.HandlerThread

/**
 * 持有 APM 全局工作线程。
 */
object ApmWorkerThreadHolder {
    val workerThread: HandlerThread = HandlerThreadFactory.create("ApmGlobalWorker")
}
