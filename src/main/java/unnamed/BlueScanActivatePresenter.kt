/*
 * Drives one-at-a-time activation of scanned devices that support the WN mode, and acts as the
 * listener for each activation it starts. activateFirstWn or activateItem starts a device: its row
 * is marked as activating, a manager is fetched from ActivatorService, and that manager is stored
 * in activeManagers under the bean's uniqueId. The success and error callbacks find the row whose
 * uniqueId matches the reported id, update the view and start the next activatable WN device, so
 * activations chain until none is left. stopAllActivators stops every stored manager and empties
 * the map.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.activator.bluescan.ui.bean.TyDisplayActiveBean
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.inter.ITyActiveManager
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.sdk.bean.DeviceBean

class BlueScanActivatePresenter(
    private val context: Context,
    private val mView: IBlueScanDeviceView
) : ITyDeviceActiveListener {

    /**
     * One failure text is shown for every activation error; the error code from the callback is
     * only logged.
     */
    private var defaultErrorMessage = context.getString(ActivatorStrings.ty_activator_add_device_failure)
    // 设置激活的超时时间
    private val timeoutMillis: Long = 120000

    /**
     * Keyed by TyDisplayActiveBean.uniqueId; a second start for the same id replaces the earlier
     * manager in the map.
     */
    internal val activeManagers = mutableMapOf<String, ITyActiveManager>()

    /**
     * 停止激活设备
     * @param bean
     */
    fun stopActivate(bean: TyDisplayActiveBean) {
        Logger.logDebug("realStartActivate: $bean")
        val index = bean.positionInList
        // positionInList must lie in 0 until the view's item count; for an out-of-range bean, no
        // manager is stopped and no next device is started.
        if (index >= mView.getAllData().size || index < 0) return
        mView.setActivating(index)
        val iTyActiveBuilder = activeManagers[bean.uniqueId]
        iTyActiveBuilder?.stopActive()
        // After stopping, the next activatable WN device is started.
        activateNextActivatable()
    }

    private fun getWnSupportedBeans(): List<TyDisplayActiveBean> {
        val list = mView.getAllData()
        val wnSupportedBeans = list.filter { it.isSupport(TyDeviceActiveModeEnum.WN) }.toList()
        if (wnSupportedBeans.isEmpty()) {
            Logger.logWarn("current list dont has wn devices.")
            return emptyList()
        }
        Logger.logDebug("startAllActivate Wn: $wnSupportedBeans")
        return wnSupportedBeans
    }

    private fun startActivate(bean: TyDisplayActiveBean) {
        val list = arrayListOf(bean)
        mView.showActivating(list)

        Logger.logDebug("realStartActivate: $bean")
        val builder = ActivatorBuilder()
            .setTimeOut(timeoutMillis)
            .setContext(context)
            .setTyActivatorScanDeviceBean(bean.getScanDeviceBean())
            .setActiveMode(TyDeviceActiveModeEnum.WN)
            .setListener(this)
        val iTyActiveManager = ActivatorService.getActiveManager()
        iTyActiveManager.startActive(builder)
        activeManagers[bean.uniqueId] = iTyActiveManager
    }

    fun activateItem(bean: TyDisplayActiveBean) {
        startActivate(bean)
    }

    /**
     * Starts the first WN-capable row without checking isActivatable, unlike the chaining that
     * follows a stop, error or success.
     */
    fun activateFirstWn() {
        val collection = getWnSupportedBeans()
        if (collection.isEmpty()) {
            return
        }

        val beans = getWnSupportedBeans()
        // 集合不为空，激活第一个
        activateItem(beans[0])
    }

    private fun activateNextActivatable() {
        val beans = getWnSupportedBeans()
        if (beans.isEmpty()) {
            return
        }

        for (tyDisplayActiveBean in beans) {
            // The first WN bean, in list order, whose isActivatable is true is started; if there
            // is none, nothing starts.
            if (tyDisplayActiveBean.isActivatable) {
                activateItem(tyDisplayActiveBean)
                break
            }
        }
    }

    fun stopAllActivators() {
        if (activeManagers.isEmpty()) {
            return
        }

        activeManagers.values.forEach {
            it.stopActive()
        }

        activeManagers.clear()
    }

    // 激活开始
    override fun onFind(devId: String) {}

    // 激活错误
    override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
        Logger.logDebug("onActivateError : " + errorBean.errCode)
        for (bean in mView.getAllData()) {
            if (TextUtils.equals(bean.uniqueId, errorBean.id)) {
                mView.showError(bean.positionInList, defaultErrorMessage)
                break
            }
        }
        activateNextActivatable()
    }

    // 激活成功
    override fun onActiveSuccess(deviceBean: DeviceBean) {
        Logger.logDebug("onActivateSuccess gateway:" + deviceBean.name)
        var index = -1
        deviceBean.run {
            for (bean in mView.getAllData()) {
                // A row matches when its uniqueId equals either the device's uuid or its devId.
                if (TextUtils.equals(bean.uniqueId, uuid) || TextUtils.equals(bean.uniqueId, devId)) {
                    index = bean.positionInList
                    break
                }
            }

            // The next device is started before the lookup result is checked, so the chain
            // continues even when no row matched.
            activateNextActivatable()
            if (index == -1) return
            // The device is cached and its row removed only for a matched row.
            DeviceCacheManager.getInstance().addDevice(deviceBean)
            mView.removeItem(index)
        }
    }

    override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {}
    override fun onBind(devId: String) {}
}
