package unnamed

import com.tuya.smart.activator.core.scan.callback.ScanInnerCallback

abstract class BaseScanner {

    protected lateinit var mScanInnerCallback: ScanInnerCallback

    protected lateinit var mScanBuilder: ActivatorScanBuilder

    /**
     * The builder and callback are stored before onStartScan, so subclasses can read both lateinit
     * fields there.
     */
    fun startScan(scanBuilder: ActivatorScanBuilder, scanInnerCallback: ScanInnerCallback) {
        track("startScan$scanBuilder", javaClass.simpleName)
        this.mScanInnerCallback = scanInnerCallback
        this.mScanBuilder = scanBuilder
        if (mScanInnerCallback == null || mScanBuilder == null) {
            trackError("scanInnerCallback == null or scanBuilder == null !!!", javaClass.simpleName)
        }
        onStartScan()
    }

    abstract fun onStartScan()

    abstract fun onStopScan()

}
