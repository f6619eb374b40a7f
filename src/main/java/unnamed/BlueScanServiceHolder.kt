/*
 * Looks up the blue-scan service from the service manager once, on first use, and caches it;
 * startBlueScan passes its context, bundle and orientation straight to that service.
 */
package unnamed

import android.content.Context
import android.os.Bundle

import com.tuya.smart.activator.bluescan.ui.api.TuyaBlueScanService

object BlueScanServiceHolder {
    private val serviceLazy: Lazy<TuyaBlueScanService> = lazy {
        ServiceManager.getInstance().findService(TuyaBlueScanService::class.java.name) as TuyaBlueScanService
    }

    val service: TuyaBlueScanService get() = serviceLazy.value

    fun startBlueScan(context: Context,  bundle: Bundle?, orientation: Int?) {
        service.s1(context, bundle, orientation)
    }
}
