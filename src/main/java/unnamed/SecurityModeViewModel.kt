/*
 * Loads the devices tied to a security mode, turns them into a flat list of header and device rows
 * for the UI, lets the user toggle sub-devices, and saves the choice back through the security
 * SDK. loadModeList gets its data from fetchDevicesInRuleByMode, which turns the SDK callback into
 * a suspend call, and then posts the rows to modeList. toggleSubDevice and saveModes both read
 * modeList.value, so they only work once a loaded list has arrived there. The virtualAllowed flag
 * is set while loading and decides whether an empty selection is still sent to the SDK.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.sdk.security.bean.setting.DeviceRuleBean
import com.tuya.sdk.security.bean.setting.ModeSettingDeviceBean
import com.tuya.sdk.security.bean.setting.ModeSettingItemBean
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.armed.AbsSecurityDataService
import com.tuya.security.ui.bean.SecurityModeListMultiBean
import com.tuya.smart.sdk.TuyaSdk
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class SecurityModeViewModel : ViewModel() {

    /**
     * When the SDK instance is null, getCurrentModeType falls back to UNDEFINE.
     */
    private val securitySdk: TuyaSecuritySdk? = TuyaSecuritySdk.getInstance()

    private val modeList = BaseMutableLiveData<ArrayList<SecurityModeListMultiBean<ModeSettingItemBean>>>()
    private val saveResult = BaseMutableLiveData<Resource<Boolean>>()
    private val emptyState = BaseMutableLiveData<Boolean>()
    private val ipcWarningShown = BaseMutableLiveData(false)
    /**
     * Only written by loadModeList when the virtual gateway list is non-empty, so otherwise it
     * keeps its earlier value, which starts as false.
     */
    private var virtualAllowed = false
    /**
     * Looked up by class name on first use, which is the first getCallbackId call.
     */
    val securityArmedDataCallback by lazy {
        ServiceLocator.getInstance().getService(AbsSecurityDataService::class.java.name) as AbsSecurityDataService
    }

    fun getModeList(): LiveData<ArrayList<SecurityModeListMultiBean<ModeSettingItemBean>>> = modeList
    fun getSaveResult(): LiveData<Resource<Boolean>> = saveResult
    fun getEmptyState(): LiveData<Boolean> = emptyState
    fun getIpcWarningShown(): LiveData<Boolean> = ipcWarningShown
    fun getVirtualAllowed(): Boolean = virtualAllowed
    fun setVirtualAllowed(value: Boolean) {
        virtualAllowed = value
    }

    fun getCurrentModeType(): ModeType = securitySdk?.getCurrentModeType() ?: ModeType.UNDEFINE

    /**
     * Home id sent with every SDK request, or 0 when the data service has no callback.
     */
    fun getCallbackId(): Long = securityArmedDataCallback.getDataCallback()?.getHomeId() ?: 0L

    fun loadModeList(pageMode: ModeType) {
        viewModelScope.launch {
            val res = fetchDevicesInRuleByMode(pageMode)
            // A failed or empty fetch posts nothing, so observers keep whatever list they had
            // before.
            if (res.status != ResourceStatus.SUCCESS || res.data == null) return@launch

            val tempModeList = ArrayList<SecurityModeListMultiBean<ModeSettingItemBean>>()
            val data = res.data!!

            // Each section is one row of type 3 holding the header text, followed by type 0 rows,
            // one per gateway, with its data.
            if (data.securityGateway.isNotEmpty()) {
                tempModeList.add(
                    SecurityModeListMultiBean<ModeSettingItemBean>(3)
                        .apply { setTips(TuyaSdk.getApplication().resources.getString(R.string.hs_security_device)) }
                )
                tempModeList.addAll(
                    data.securityGateway.map { bizData ->
                        SecurityModeListMultiBean<ModeSettingItemBean>(0)
                            .apply { setData(bizData) }
                    }
                )
            }

            // The cloud section appears only when the first virtual gateway has sub-devices. Its
            // rows are marked cloud so that saveModes sends them with rule type 2.
            if (data.virtualGateway.isNotEmpty() && data.virtualGateway[0].subDevices.isNotEmpty()) {
                tempModeList.add(
                    SecurityModeListMultiBean<ModeSettingItemBean>(3)
                        .apply { setTips(TuyaSdk.getApplication().resources.getString(R.string.hs_cloud_security_gateway)) }
                )
                tempModeList.addAll(
                    data.virtualGateway.map { bizData ->
                        SecurityModeListMultiBean<ModeSettingItemBean>(0)
                            .apply { setData(bizData); setCloud(true) }
                    }
                )
            }

            // A non-empty virtual gateway list sets the flag from whether any item allows selection
            data.virtualGateway.takeIf { it.isNotEmpty() }?.let { gateways ->
                setVirtualAllowed(gateways.any { it != null && it.isAllowSelect })
            }

            // All cameras go into one made-up ModeSettingItemBean whose subDevices are the
            // cameras. The IPC mark makes saveModes send one rule per camera instead of one per
            // gateway.
            if (data.ipcDevices.isNotEmpty()) {
                tempModeList.add(
                    SecurityModeListMultiBean<ModeSettingItemBean>(3)
                        .apply { setTips(TuyaSdk.getApplication().resources.getString(R.string.hs_ipc_device)) }
                )
                tempModeList.add(
                    SecurityModeListMultiBean<ModeSettingItemBean>(0)
                        .apply {
                            setData(ModeSettingItemBean().apply { subDevices = data.ipcDevices })
                            setIpc(true)
                        }
                )
            }

            // postValue hands the list over asynchronously, so a toggle or save made right away
            // can still see the previous list.
            modeList.postValue(tempModeList)
        }
    }

    /**
     * Rebuilds newMode from the device's current mode strings in mode and its selection state. A
     * selected device gains pageMode, but the 24-hour mode never sits with another mode. Choosing
     * 24-hour leaves only it, and choosing another mode on a 24-hour device replaces 24-hour. For
     * example, mode = [away] with pageMode home gives [away, home], while [24h] with pageMode home
     * gives [home].
     */
    fun updateModeSelection(pageMode: ModeType, data: ModeSettingItemBean) {
        data.newMode.clear()
        if (data.isSelectState) {
            if (data.mode.contains(pageMode.value.toString())) {
                data.newMode.addAll(data.mode)
            } else if (pageMode.value == ModeType.MODE_24HOUR.value) {
                data.newMode.add(pageMode.value.toString())
            } else if (data.mode.contains(ModeType.MODE_24HOUR.value.toString())) {
                data.newMode.add(pageMode.value.toString())
            } else {
                data.newMode.addAll(data.mode)
                data.newMode.add(pageMode.value.toString())
            }
        } else if (!data.mode.contains(pageMode.value.toString())) {
            data.newMode.addAll(data.mode)
        } else {
            data.newMode.addAll(data.mode)
            data.newMode.remove(pageMode.value.toString())
        }
    }

    /**
     * position indexes modeList and childPosition indexes that row's subDevices. modeList.value is
     * an ArrayList, so a position out of range throws instead of giving null.
     */
    fun toggleSubDevice(position: Int, childPosition: Int, currentMode: ModeType, refresh: () -> Unit) {
        modeList.value?.get(position)?.let { bean ->
            if (bean.isIpc() && ipcWarningShown.value == false) {
                bean.data?.subDevices?.get(childPosition)?.let {
                    if (!it.isSelectState) ipcWarningShown.value = true
                }
            }
            bean.data?.subDevices?.get(childPosition)?.let { subItem ->
                if (!subItem.isAllowSelect) return
                subItem.isSelectState = !subItem.isSelectState
                if (subItem.isSelectState) {
                    // Selecting a child also marks its gateway selected, but deselecting every
                    // child does not clear it.
                    bean.data?.isSelectState = true
                }
                updateModeSelection(currentMode, subItem)
                refresh()
            }
        }
    }

    /**
     * Collects one DeviceRuleBean per chosen gateway or camera from the current rows. A device
     * that can't be selected always counts as chosen, so locked devices stay in every save.
     */
    fun saveModes(currentMode: ModeType) {
        viewModelScope.launch {
            val ruleBeans = ArrayList<DeviceRuleBean>()

            modeList.value?.forEach { bean ->
                if (bean.isIpc()) {
                    bean.data?.subDevices?.let { comps ->
                        val ids = comps.filter { it.isSelectState || !it.isAllowSelect }
                            .map { modeBean ->
                                DeviceRuleBean().apply {
                                    gatewayId = modeBean.deviceId
                                    // Rule type 3 marks a camera, whose own deviceId goes into
                                    // gatewayId.
                                    type = 3
                                }
                            }
                        ruleBeans.addAll(ids)
                    }
                } else {
                    bean.data?.let { data ->
                        data.subDevices?.let { comps ->
                            val ids = comps.filter { it.isSelectState || !it.isAllowSelect }
                                .map { modeBean -> modeBean.deviceId }
                            // A gateway gets a rule when it is selected itself or has at least one
                            // included child. Its type is 2 for cloud rows and 1 for the rest.
                            if (data.isSelectState || ids.isNotEmpty()) {
                                ruleBeans.add(DeviceRuleBean().apply {
                                    gatewayId = data.deviceId
                                    type = if (bean.isCloud()) 2 else 1
                                    deviceIds = ids
                                })
                            }
                        }
                    }
                }
            }

            // With nothing chosen and virtual selection not allowed, emptyState is set to false
            // and the SDK is never called. When virtualAllowed is true, an empty rule list is
            // still saved.
            if (!getVirtualAllowed() && ruleBeans.isEmpty()) {
                emptyState.value = false
                return@launch
            }

            val res = saveDevicesByMode(currentMode, ruleBeans)
            saveResult.value = res
        }
    }

    // ── suspend helpers ────────────────────────────────────────────────────

    suspend fun fetchDevicesInRuleByMode(pageMode: ModeType): Resource<ModeSettingDeviceBean> {
        // Suspends until the SDK calls back. DevicesInRuleCallback resumes the coroutine exactly
        // once, with either success or error.
        return suspendCancellableCoroutine { cont ->
            securitySdk?.getDevicesInRuleByMode(
                getCallbackId(), pageMode,
                DevicesInRuleCallback(cont)
            )
        }
    }

    suspend fun saveDevicesByMode(currentMode: ModeType, ruleBeans: List<DeviceRuleBean>): Resource<Boolean> {
        return suspendCancellableCoroutine { cont ->
            securitySdk?.saveDevicesByMode(
                getCallbackId(), currentMode, ruleBeans,
                SaveDevicesCallback(cont)
            )
        }
    }

    // ── ITuyaSecurityResultCallback wrappers ───────────────────────────────

    private class DevicesInRuleCallback(
        private val cont: CancellableContinuation<Resource<ModeSettingDeviceBean>>
    ) : ITuyaSecurityResultCallback<ModeSettingDeviceBean?> {
        /**
         * A null bean becomes an error with null code and message, so loadModeList stops at its
         * status check.
         */
        override fun onSuccess(modeSettingDeviceBean: ModeSettingDeviceBean?) {
            cont.resume(modeSettingDeviceBean?.let { Resource.success(it) } ?: Resource.error(null, null))
        }
        override fun onFailure(errorCode: String?, errorMessage: String?) {
            cont.resume(Resource.error(errorCode, errorMessage))
        }
    }

    private class SaveDevicesCallback(
        private val cont: CancellableContinuation<Resource<Boolean>>
    ) : ITuyaSecurityResultCallback<Boolean> {
        /**
         * Success can carry a null Boolean, which goes into saveResult unchanged.
         */
        override fun onSuccess(result: Boolean?) {
            cont.resume(Resource.success(result))
        }
        override fun onFailure(code: String?, error: String?) {
            cont.resume(Resource.error(code, error))
        }
    }
}
