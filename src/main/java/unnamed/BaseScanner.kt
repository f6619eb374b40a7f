/*
 * Base for scanners: startScan logs the start, stores the builder and callback in the lateinit
 * fields, and then calls the subclass's onStartScan. Subclasses can therefore read both fields
 * only after startScan has run.
 */
package unnamed

import com.tuya.smart.activator.core.scan.callback.ScanInnerCallback

abstract class BaseScanner {

    protected lateinit var scanInnerCallback: ScanInnerCallback

    protected lateinit var scanBuilder: ActivatorScanBuilder

    fun startScan(scanBuilder: ActivatorScanBuilder, scanInnerCallback: ScanInnerCallback) {
        track("startScan$scanBuilder", javaClass.simpleName)
        this.scanInnerCallback = scanInnerCallback
        this.scanBuilder = scanBuilder
        if (scanInnerCallback == null || scanBuilder == null) {
            trackError("scanInnerCallback == null or scanBuilder == null !!!", javaClass.simpleName)
        }
        onStartScan()
    }

    abstract fun onStartScan()

    abstract fun onStopScan()

}
