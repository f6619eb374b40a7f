/*
 * Loads device preview data and export status through PrivacyExportBusiness and publishes them
 * through two StateLiveData holders. Each holder is posted loading before its request, then
 * success or error from the listener. Preview results are flattened in a coroutine into one list
 * of PreviewBean rows grouped per device.
 */
package unnamed

import android.content.Context

import com.welvibex.smart.bean.DevicePreviewBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class DevicePreviewViewModel : ViewModel() {
    private val repository = PrivacyExportBusiness()

    val previewListLiveData = StateLiveData<Resource2<List<PreviewBean>>>()
    val operationStateLiveData = StateLiveData<Resource2<Boolean>>()

    /**
     * context is passed on to buildDetailItems, which needs it to resolve label strings.
     */
    fun loadDevicePreviews(context: Context, devIds: List<String>) {
        previewListLiveData.postLoading()
        // A successful response with a null list still ends in postSuccess with an empty list,
        // because buildDetailItems skips a null list.
        repository.queryDevicePreviewList(devIds.toTypedArray(), object : Business.ResultListener<ArrayList<DevicePreviewBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<DevicePreviewBean>?, apiName: String?) {
                previewListLiveData.postError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<DevicePreviewBean>?, apiName: String?) {
                buildDetailItems(context, bizResult)
            }
        })
    }

    fun loadDeviceStatus() {
        operationStateLiveData.postLoading()
        repository.queryExportTimes(object : Business.ResultListener<Int> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Int?, apiName: String?) {
                operationStateLiveData.postError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Int?, apiName: String?) {
                // A null count is taken as 1 and so reports true; a count of 0 gives false and 3
                // gives true.
                val times = bizResult ?: 1
                operationStateLiveData.postSuccess(times > 0)
            }
        })
    }

    /**
     * Each device yields a type 2 row with its name, then a type 1 label/value row for every
     * non-empty field and every dp, then a type 0 row. A device with only a name and no dps gives
     * two rows.
     */
    private fun buildDetailItems(context: Context, list: ArrayList<DevicePreviewBean>?) {
        // Runs in viewModelScope on the dispatcher from DispatcherProvider.background(), so the
        // work is cancelled along with the ViewModel.
        viewModelScope.launchError(DispatcherProvider.background()) {
            val items = mutableListOf<PreviewBean>()
            list?.forEach { bean ->
                items.add(PreviewBean(2, bean.name))
                if (!bean.devId.isNullOrEmpty()) {
                    items.add(PreviewBean(1, context.getString(StringResources2.ty_device_id), bean.devId))
                }
                if (!bean.status.isNullOrEmpty()) {
                    items.add(PreviewBean(1, context.getString(StringResources2.ty_device_detail_mesh_online), bean.status))
                }
                if (!bean.activeTime.isNullOrEmpty()) {
                    items.add(PreviewBean(1, context.getString(StringResources2.active_time), bean.activeTime))
                }
                if (!bean.firmwareVersion.isNullOrEmpty()) {
                    items.add(PreviewBean(1, context.getString(StringResources2.wiser_emo_device_detail_version), bean.firmwareVersion))
                }
                if (!bean.mac.isNullOrEmpty()) {
                    items.add(PreviewBean(1, context.getString(StringResources2.wiser_dev_mac_address), bean.mac))
                }
                if (!bean.ip.isNullOrEmpty()) {
                    items.add(PreviewBean(1, context.getString(StringResources2.wiser_dev_ip), bean.ip))
                }
                if (!bean.bluetoothMac.isNullOrEmpty()) {
                    items.add(PreviewBean(1, context.getString(StringResources2.wiser_dev_ble_address), bean.bluetoothMac))
                }
                // Data point rows use the dp's own name as the label instead of a string resource.
                bean.dps.forEach { dp ->
                    items.add(PreviewBean(1, dp.dpName, dp.dpStatus))
                }
                // 一组 group结束
                items.add(PreviewBean(0))
            }
            previewListLiveData.postSuccess(items)
        }
    }
}
