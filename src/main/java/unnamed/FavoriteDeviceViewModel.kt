/*
 * Exposes favorite-device state for a security screen through LiveData. It asks
 * FavoriteDeviceBusiness for the home's grouped favorite list and turns the entries into UI beans
 * or DeviceBeans taken from the SDK's local device cache. It posts each result to its own
 * LiveData. Saving goes the other way, serializing the chosen order to JSON and sending it back.
 * Each public method starts its own request. On failure, only a non-null server error message is
 * posted, to errorMessage. Setting .value on LiveData requires the main thread, so the listeners
 * must be called there.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.alibaba.fastjson.JSON
import com.tuya.security.armed.bean.FavoriteDeviceBean
import com.tuya.security.armed.bean.GroupedFavoriteDeviceInfo
import com.tuya.security.armed.bean.SecurityDeviceUiBean
import com.tuya.security.armed.component.SecurityLog
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean

class FavoriteDeviceViewModel(
    private val business: FavoriteDeviceBusiness = FavoriteDeviceBusiness()
) : ViewModel() {

    companion object {
        private const val TAG = "DD"
    }

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    private val _deviceList = MutableLiveData<List<SecurityDeviceUiBean>>()
    val deviceList: LiveData<List<SecurityDeviceUiBean>> = _deviceList

    private val _saveResult = MutableLiveData<Boolean>()
    val saveResult: LiveData<Boolean> = _saveResult

    // 用于存储支持的设备列表（DeviceBean）
    private val _supportedDevices = MutableLiveData<List<DeviceBean>>()
    val supportedDevices: LiveData<List<DeviceBean>> = _supportedDevices

    //是否存在可选择的智能设备
    private val _hasUnfavorite = MutableLiveData<Boolean>()
    val hasUnfavorite: LiveData<Boolean>
        get() = _hasUnfavorite

    /**
     * Looks up the cached device by id and returns null when it is absent or its category counts
     * as an SD card, logging a warning, so callers simply skip it. The server's order value is
     * copied onto the UI bean.
     */
    private fun buildDeviceUiBean(
        item: GroupedFavoriteDeviceInfo.DeviceStatusBean,
        favorite: Boolean
    ): SecurityDeviceUiBean? {
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(item.deviceId)
        if (deviceBean == null || StorageCategoryUtil.isSdCardCategory(deviceBean?.deviceCategory)) {
            SecurityLog.logWarn(TAG, "could not find Device by id: ${item.deviceId}")

            return null
        }
        return SecurityDeviceUiBean(deviceBean, favorite, item.order)
    }

    /**
     * Posts one list with all usable favorites first and then all usable unfavorites, each group
     * in server order. If info is null, nothing is posted. Example: favorites A and B plus
     * unfavorite C, with B missing locally, gives [A(true), C(false)].
     */
    fun loadFavoriteDevices() {
        business.queryFavoriteDevices(getHomeId(this), object : Business.ResultListener<GroupedFavoriteDeviceInfo> {
            override fun onFailure(response: BusinessResponse?, info: GroupedFavoriteDeviceInfo?, errThrow: String?) {
                response?.errorMsg?.let {
                    _errorMessage.value = it
                }
            }

            override fun onSuccess(response: BusinessResponse?, info: GroupedFavoriteDeviceInfo?, errThrow: String?) {
                if (info != null) {
                    val list = mutableListOf<SecurityDeviceUiBean>()
                    info.favorite.forEach {
                        buildDeviceUiBean(it, true)?.apply {
                            list.add(this)
                        }
                    }

                    info.unfavorite.forEach {
                        buildDeviceUiBean(it, false)?.apply {
                            list.add(this)
                        }
                    }

                    _deviceList?.value = list
                }

            }
        })
    }

    /**
     * Posts two values. supportedDevices receives the favorite entries that resolve to a local
     * non-SD-card device. hasUnfavorite is true when that list is non-empty, or else when any
     * unfavorite entry resolves to such a device.
     */
    fun checkHasUnfavorite() {
        business.queryFavoriteDevices(getHomeId(this), object : Business.ResultListener<GroupedFavoriteDeviceInfo> {
            override fun onFailure(response: BusinessResponse?, info: GroupedFavoriteDeviceInfo?, errThrow: String?) {
                response?.errorMsg?.let {
                    _errorMessage.value = it
                }
            }

            override fun onSuccess(response: BusinessResponse?, info: GroupedFavoriteDeviceInfo?, errThrow: String?) {

                val list = mutableListOf<DeviceBean>()
                // 检查是否存在可选择的智能设备
                // 存储所有符合条件的设备
                info?.favorite?.asSequence()?.mapNotNull { item ->
                    TuyaHomeSdk.getDataInstance().getDeviceBean(item.deviceId)
                }?.filter { device ->
                    !StorageCategoryUtil.isSdCardCategory(device?.deviceCategory)
                }?.toList()?.apply {
                    list.addAll(this)
                }
                _supportedDevices.value = list

                // 判断是否存在可选择的智能设备
                _hasUnfavorite.value = if (list.isNotEmpty()) {
                    true
                } else {
                    info?.unfavorite?.asSequence()?.mapNotNull { item ->
                        TuyaHomeSdk.getDataInstance().getDeviceBean(item.deviceId)
                    }?.any { device ->
                        !StorageCategoryUtil.isSdCardCategory(device?.deviceCategory)
                    } == true
                }
            }
        })
    }

    /**
     * Sends the given list as the whole favorite set. Each entry gets favorite=1 and a 1-based
     * order from its position, so [A, B] becomes A→1 and B→2. loading is raised here and cleared
     * in both callbacks.
     */
    fun saveFavorites(favoriteList: List<SecurityDeviceUiBean>) {
        _loading.value = true
        val dataList = mutableListOf<FavoriteDeviceBean>()
        favoriteList.forEachIndexed { index, bean ->
            val favoriteDeviceBean = FavoriteDeviceBean()
            favoriteDeviceBean.deviceId = bean.device.devId
            favoriteDeviceBean.favorite = 1
            favoriteDeviceBean.order = index + 1
            dataList?.add(favoriteDeviceBean)
        }

        business.updateFavoriteDevices(
            getHomeId(this),
            JSON.toJSONString(dataList),
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    result: Boolean?,
                    error: String?
                ) {
                    _loading.value = false
                    bizResponse?.errorMsg?.let {
                        _errorMessage.value = it
                    }
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: Boolean?,
                    error: String?
                ) {
                    _loading.value = false
                    // result may be null and is posted unchanged.
                    _saveResult.value = result
                }
            }
        )
    }

}
