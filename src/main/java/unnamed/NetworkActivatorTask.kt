package unnamed

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean

class NetworkActivatorTask : BaseActiveUseCase() {

    override fun activate(builder: ActivatorBuilder) {
        // Binds the device by builder.uuid to the current home, then queries it again by devId
        // before reporting success. Every error is tagged with NB mode.
        DeviceBindBusiness().bindNbDevice(
            builder.uuid, DeviceManagerHolder.HomeManagerHolder.getCurrentHomeId(),
            object : Business.ResultListener<DeviceBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: DeviceBean?,
                    apiName: String?,
                ) {
                    // A missing response gives an empty code and message.
                    builder.listener.onActiveError(
                        createErrorBean(
                            bizResponse?.errorCode ?: "",
                            bizResponse?.errorMsg ?: "",
                            TyDeviceActiveModeEnum.NB
                        )
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: DeviceBean?,
                    apiName: String?,
                ) {
                    // A success without a bean is reported as error "1006".
                    if (bizResult == null) {
                        builder.listener.onActiveError(
                            createErrorBean(
                                "1006",
                                "data is null",
                                TyDeviceActiveModeEnum.NB
                            )
                        )
                        return
                    }
                    // Success is reported with the bean from queryDev, not the lookup result.
                    TuyaPluginFacade.getDeviceListManager().queryDev(
                        bizResult.devId,
                        object : ITuyaDataCallback<DeviceBean> {
                            override fun onSuccess(deviceBean: DeviceBean) {
                                builder.listener.onActiveSuccess(deviceBean)
                            }

                            override fun onError(code: String?, error: String?) {
                                builder.listener.onActiveError(
                                    createErrorBean(
                                        code ?: "",
                                        error ?: "",
                                        TyDeviceActiveModeEnum.NB
                                    )
                                )
                            }
                        },
                    )
                }
            })

    }

    /**
     * Nothing is held between calls, so there is nothing to stop.
     */
    override fun stop() {
        // NOP
    }
}
