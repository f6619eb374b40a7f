/*
 * Serves the panel "more" requests by handing each one to a repository or sharing object. It
 * adapts that object's callback style to ITuyaResultCallback. Each request wraps the caller's
 * callback in a fresh nested wrapper, and success values pass through unchanged. Business failures
 * become onError with the response's code and message. release ends the settings, sharing and
 * control objects, so later requests go to destroyed helpers.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.usecase.panelmore.api.IPanelMoreUseCase
import com.tuya.smart.panel.usecase.panelmore.bean.ShareInfoBean
import com.tuya.smart.panel.usecase.panelmore.interactor.OffLineInteractor
import com.tuya.smart.panel.usecase.panelmore.interactor.UploadOffLineStatusListener
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean
import com.tuya.smart.uispec.list.bean.IUIItemBean

@SuppressLint("TuyaCheckDestroy")
class PanelMoreUseCase(ctx: Context) : IPanelMoreUseCase {
    private var panelRepository = PanelRepository()
    private var sharingBusiness = SharingBusiness()
    private val deviceSettingRepository = DeviceSettingRepository()
    private val deviceControlRepository = DeviceControlRepository()
    /**
     * Used only by getPanelItems, which passes it to the panel repository.
     */
    private var context: Context = ctx

    override fun queryOfflineStatus(devId: String, callback: ITuyaResultCallback<Int>?) {
        // The wrapper forwards the Int count or the error unchanged to the caller's callback.
        deviceControlRepository.queryOffLineCount(devId, IntegerCallbackWrapper(callback))
    }

    override fun getPanelItems(
        devId: String,
        panelName: String?,
        panelPosition: String?,
        otaStatus: Int,
        callback: ITuyaResultCallback<MutableList<IUIItemBean>>?
    ) {
        // The caller's callback is handed over unwrapped because it already matches the
        // repository's item-list type.
        panelRepository.queryPanelItems(context, devId, panelName, panelPosition, otaStatus, callback)
    }

    override fun getPanelSettings(
        devId: String,
        callback: ITuyaResultCallback<Map<String, Any>>?
    ) {
        // Settings arrive through a Business listener, and MapCallbackWrapper turns them into
        // onSuccess or onError.
        deviceSettingRepository.queryDeviceSettings(devId, MapCallbackWrapper(callback))
    }

    override fun getShareInfo(
        devId: String,
        callback: ITuyaResultCallback<ShareInfoBean>?
    ) {
        // Lookup by device id uses ShareInfoCallbackWrapper, which behaves the same as the group
        // variant below.
        sharingBusiness.queryShareOwnerByDevId(
            devId,
            ShareInfoCallbackWrapper(callback)
        )
    }

    override fun getShareInfoByGroup(
        groupId: Long,
        callback: ITuyaResultCallback<ShareInfoBean>?
    ) {
        // Lookup by group id takes a numeric id, unlike updateGroupStatus, which takes the group
        // id as a string.
        sharingBusiness.queryShareOwnerByGroupId(groupId, GroupShareCallbackWrapper(callback))
    }

    /**
     * panelRepository is not ended here, and the context reference stays held.
     */
    override fun release() {
        deviceSettingRepository.onDestroy()
        sharingBusiness.onDestroy()
        deviceControlRepository.destroy()
    }

    override fun updateGroupStatus(
        pid: String,
        groupId: String,
        status: Boolean,
        callback: ITuyaResultCallback<Boolean>?
    ) {
        // Only a status result is forwarded, as onSuccess with the enabled flag; this wrapper has
        // no error path.
        deviceControlRepository.updateGroupOffLineStatus(
            pid,
            groupId,
            status,
            OffLineStatusCallbackWrapper(callback)
        )
    }

    override fun setOfflineRemind(
        devId: String,
        isOpen: Boolean,
        switchType: SwitchType,
        callback: ITuyaResultCallback<UpdateOffLineBean>?
    ) {
        // The upload is gated on OFFLINE_REMIND, which is currently the sole SwitchType value.
        if (switchType == SwitchType.OFFLINE_REMIND) {
            deviceControlRepository.uploadOffLineStatus(
                devId,
                isOpen,
                UploadOffLineCallbackWrapper(callback)
            )
        }
    }

    /**
     * Pairs each switch kind with its string key, which is read through getType.
     */
    enum class SwitchType(private val type: String) {
        OFFLINE_REMIND("offline_remind");

        fun getType(): String {
            return type
        }
    }

    /**
     * 数据转换类
     */
    class IntegerCallbackWrapper internal constructor(private val callback: ITuyaResultCallback<Int>?) :
        ITuyaResultCallback<Int> {
        /**
         * A null result is passed on as null; no default is substituted.
         */
        override fun onSuccess(result: Int?) {
            callback?.onSuccess(result)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            callback?.onError(errorCode, errorMessage)
        }
    }

    class MapCallbackWrapper internal constructor(private val callback: ITuyaResultCallback<Map<String, Any>>?) :
        Business.ResultListener<Map<String, Any>> {
        override fun onFailure(
            bizResponse: BusinessResponse?,
            bizResult: Map<String, Any>?,
            apiName: String?
        ) {
            // Code and message are null when bizResponse is null, and bizResult is ignored on
            // failure.
            callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: Map<String, Any>?,
            apiName: String?
        ) {
            // bizResult is forwarded as is, so success may deliver null.
            callback?.onSuccess(bizResult)
        }
    }

    class ShareInfoCallbackWrapper internal constructor(private val callback: ITuyaResultCallback<ShareInfoBean>?) :
        Business.ResultListener<ShareInfoBean> {
        override fun onFailure(
            bizResponse: BusinessResponse?,
            bizResult: ShareInfoBean?,
            apiName: String?
        ) {
            // Failure maps the same way as in MapCallbackWrapper: code and message are taken from
            // bizResponse.
            callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: ShareInfoBean?,
            apiName: String?
        ) {
            callback?.onSuccess(bizResult)
        }
    }

    class GroupShareCallbackWrapper internal constructor(private val callback: ITuyaResultCallback<ShareInfoBean>?) :
        Business.ResultListener<ShareInfoBean> {
        override fun onFailure(
            bizResponse: BusinessResponse?,
            bizResult: ShareInfoBean?,
            apiName: String?
        ) {
            callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: ShareInfoBean?,
            apiName: String?
        ) {
            // Same forwarding as ShareInfoCallbackWrapper, kept as a separate class for the group
            // lookup.
            callback?.onSuccess(bizResult)
        }
    }

    class OffLineStatusCallbackWrapper internal constructor(private val callback: ITuyaResultCallback<Boolean>?) :
        OffLineInteractor.OffLineStatusCallback {
        override fun onStatus(enable: Boolean) {
            callback?.onSuccess(enable)
        }
    }

    class UploadOffLineCallbackWrapper internal constructor(private val callback: ITuyaResultCallback<UpdateOffLineBean>?) :
        UploadOffLineStatusListener {
        override fun onUploadFailed(status: Boolean) {
            // The failed status flag is dropped, and the caller receives empty strings for both
            // code and message.
            callback?.onError("", "")
        }

        override fun onUploadSuccess(updateOffLineBean: UpdateOffLineBean?) {
            // The bean is forwarded even when null.
            callback?.onSuccess(updateOffLineBean)
        }
    }
}
