/*
 * Runs one device discovery scan at a time across scanner implementations chosen by scan type.
 * startScan stops any earlier scan, builds scanners for the types in the key's builder, starts
 * each with a shared ScanSession and schedules a main-thread timeout. When the timeout fires, it
 * reports the scan finished through the key's callback and drops the key from ScanSessionRegistry.
 * stopScan halts one type; stopAllScanners halts every registered scanner, cancels the timeout and
 * releases the session.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType

class ScanManager {

    /**
     * Insertion ordered, so scanners start in the order their types were first added; a repeated
     * type replaces the scanner but keeps its original position.
     */
    private val scanners: LinkedHashMap<TyActivatorScanType, BaseScanner> = LinkedHashMap()

    /**
     * Volatile so isScanning sees the latest state written from another thread.
     */
    @Volatile
    private var state: ScanState = ScanState.READY

    private var scanner: ScanSession? = null
    private lateinit var mScanKey: TyActivatorScanKey

    private val handler = Handler(Looper.getMainLooper())

    /**
     * startScan posts this on the main looper and stopAllScanners removes it, so it fires only for
     * a scan that is not stopped before its timeout.
     */
    private val stopScanRunnable = Runnable {
        logInfo(" -----  stopScan by countDownHandler !")
        mScanKey.scanCallback.onScanFinished()
        ScanSessionRegistry.remove(mScanKey)
    }

    private fun registerScanners(types: List<TyActivatorScanType>) {
        for (type in types) {
            // Types not matched below get no scanner and are skipped without a log.
            when (type) {
                TyActivatorScanType.EZ -> scanners[TyActivatorScanType.EZ] = EzScanner()
                TyActivatorScanType.BLUETOOTH -> scanners[TyActivatorScanType.BLUETOOTH] = BluetoothScanner()
                TyActivatorScanType.FREE_PWD -> scanners[TyActivatorScanType.FREE_PWD] = FreePassActivator()
                TyActivatorScanType.SUB -> scanners[TyActivatorScanType.SUB] = SubDeviceActivatorTask()
                TyActivatorScanType.LOCAL_GATEWAY -> scanners[TyActivatorScanType.LOCAL_GATEWAY] = HgwScanPresenter()
                TyActivatorScanType.LIGHTNING -> scanners[TyActivatorScanType.LIGHTNING] = LightningScanner()
                TyActivatorScanType.GW_ROUTER -> scanners[TyActivatorScanType.GW_ROUTER] = GatewayRouterActivator()
                else -> {}
            }

        }
    }

    /**
     * 正在扫描
     */
    fun isScanning(): Boolean {
        return state == ScanState.RUNNING
    }

    /**
     * 开始扫描
     */
    fun startScan(scanKey: TyActivatorScanKey) {
        // Runs before mScanKey is replaced, so a pending timeout from the earlier scan cannot fire
        // during this one.
        stopAllScanners()
        this.mScanKey = scanKey
        state = ScanState.RUNNING
        val typeList = mScanKey.scanBuilder.getScanTypeList()
        registerScanners(typeList)
        scanner = ScanSession(this.mScanKey, this.mScanKey.scanCallback)

        for (entry in scanners.values) {
            entry.startScan(this.mScanKey.scanBuilder, scanner!!)
        }

        // For example, a builder timeout of 30000 ms runs stopScanRunnable 30 seconds later unless
        // stopAllScanners runs first.
        handler.postDelayed(stopScanRunnable, this.mScanKey.scanBuilder.getMillisTimeout())
    }

    /**
     * 停止扫描
     */
    fun stopScan(type: TyActivatorScanType) {
        if (!isScanning()) {
            logError("this scanManager isnot in scanning")
            return
        }
        // Only logs; the removal below still runs, and remove returns null for a type with no
        // scanner, so nothing is stopped.
        if (!mScanKey.scanBuilder.getScanTypeList().contains(type)) {
            logError("current scanmanager isnot support this type")
        }
        scanners.remove(type)?.onStopScan()
    }

    /**
     * 停止扫描
     */
    fun stopAllScanners() {
        // Only a running scan moves to STOP; READY stays READY, yet its scanners are still stopped
        // below.
        if (isScanning()) {
            state = ScanState.STOP
        }
        for (scanner in scanners.values) {
            scanner.onStopScan()
        }
        handler.removeCallbacks(stopScanRunnable)
        scanner?.release()
    }

    internal enum class ScanState {
        READY, RUNNING, STOP
    }

}
