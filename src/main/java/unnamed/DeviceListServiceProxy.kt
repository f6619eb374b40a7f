/*
 * Singleton that implements IDeviceListService by forwarding every call to a TyDeviceListService
 * found through MicroServiceManager. The lookup happens on the first forwarded call and is reused
 * afterwards. If the lookup returns null or another type, the cast throws on that first use.
 */
package unnamed

import android.app.Activity
import com.tuya.smart.activator.device.list.api.TyBaseDeviceListFragment
import com.tuya.smart.activator.device.list.api.TyDeviceListService
import com.tuya.smart.activator.device.list.api.interfaces.IDeviceListService
import com.tuya.smart.activator.device.list.api.interfaces.IToolbarLineStateListener
import com.tuya.smart.activator.device.list.api.interfaces.IToolbarStateListener
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean

object DeviceListServiceProxy : IDeviceListService {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls perform the lookup once.
     */
    val serviceLazy = lazy {
        MicroServiceManager.getInstance().findServiceByInterface(TyDeviceListService::class.java.name) as TyDeviceListService
    }

    override fun startActivator(context: Activity, levelThirdBean: CategoryLevelThirdBean, isFinish: Boolean) {
        getService().startActivator(context, levelThirdBean, isFinish)
    }

    override fun startCategoryActivator(context: Activity, levelThirdBean: CategoryLevelThirdBean) {
        getService().startCategoryActivator(context, levelThirdBean)
    }

    override fun setToolbarLineStateListener(listener: IToolbarLineStateListener) {
        getService().setToolbarLineStateListener(listener)
    }

    override fun refreshList() {
        getService().refreshList()
    }

    override fun setToolbarStateListener(listener: IToolbarStateListener) {
        getService().setToolbarStateListener(listener)
    }

    override fun getDeviceListFragment(): TyBaseDeviceListFragment {
        return getService().getDeviceListFragment()
    }

    /**
     * Forwards release but keeps the cached reference, so later calls reach the same service
     * instance.
     */
    override fun release() {
        getService().release()
    }

    /**
     * Every override goes through here, which triggers the lazy lookup.
     */
    fun getService(): TyDeviceListService {
        return serviceLazy.value
    }
}
