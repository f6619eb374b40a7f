/*
 * Scanner base whose start and stop run device activation through the shared active manager.
 */
package unnamed

import com.tuya.smart.activator.core.api.inter.ITyActiveManager

/**
 * 包含设备配网动作的扫描
 */
abstract class BaseActiveScanner : BaseScanner() {

    /**
     * Taken from ActivatorService when the scanner is constructed.
     */
    protected var activeManager: ITyActiveManager = ActivatorService.getActiveManager()

    override fun onStartScan() {
        // A null builder makes starting a no-op.
        getBuilder()?.let {
            activeManager.startActive(it)
        }
    }

    abstract fun getBuilder(): ActivatorBuilder?

    override fun onStopScan() {
        Logger.logDebug("stop ${javaClass.simpleName} scan !!")
        activeManager.stopActive()
    }
}
