/*
 * Activates mesh sub-devices in three stages. It converts the builder's scan results into search
 * beans and sizes a timeout from their count. It then asks the token holder for the mesh bean, and
 * only on success creates and starts the mesh activator. The stopped flag and the activator field
 * are shared between stop() and the callbacks, so a stop that arrives before the bean returns
 * prevents the start. The activator listener maps per-device errors to activation error codes and
 * forwards successes and finish to the builder's listener.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.sdk.bean.BlueMeshBean
import com.tuya.smart.sdk.bean.DeviceBean
import android.text.TextUtils

class MeshSubActivation : BaseActiveUseCase() {
    /**
     * Converted beans for the devices to activate; this list is handed to the mesh activator
     * builder.
     */
    private val searchDeviceBeans = mutableListOf<SearchDeviceBean>()
    /**
     * Stays null until the mesh bean request succeeds, so stop() and error handling use safe
     * calls.
     */
    private var activator: ITuyaBlueMeshActivator? = null
    private var stopped = false

    override fun activate(builder: ActivatorBuilder) {
        // Cleared at the start, so an instance that was stopped earlier can activate again.
        stopped = false
        val searchBeans = builder.meshSearchBeans

        // A null or empty list is reported as INVALID_PARAMETER with an empty message, and no
        // request is made.
        if (searchBeans.isNullOrEmpty()) {
            builder.listener.onActiveError(
                createErrorBean(
                    ActivatorErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.MESH_SUB
                )
            )
            return
        }

        // 转换扫描数据为 SearchDeviceBean
        searchBeans.forEach { searchDevice ->
            val scanData = ScanDeviceConverter.convert(searchDevice) ?: return@forEach
            // The `?: return@forEach` above skips only this item, so an unconvertible device
            // is left out and the others are still activated.
            val searchDeviceBean = JSON.parseObject(
                scanData.scanDeviceBean?.data,
                SearchDeviceBean::class.java
            )
            searchDeviceBeans.add(searchDeviceBean)
        }

        // 计算超时时间
        val meshCount = searchDeviceBeans.size
        // The base is 100, plus 15 for each device beyond five. For example, 8 devices give 100 +
        // 3 * 15 = 145, and any count up to five gives 100.
        var timeout = 100
        if (meshCount > 5) {
            timeout += ((meshCount - 5) * 15)
        }

        // 创建 BlueMesh 激活构建器
        val builder1 = TuyaBlueMeshActivatorBuilder()
            .setSearchDeviceBeans(searchDeviceBeans)
            .setVersion("1.0")
            .setTimeOut(timeout.toLong())
            .setTuyaBlueMeshActivatorListener(MeshActivatorListener(builder, this, builder))

        // The activator cannot be built until the mesh bean is known, so creation is deferred to
        // this callback.
        TokenManager.holder.requestBlueMeshBean(
            BlueMeshDataCallback(builder1, builder, this, builder)
        )
    }

    /**
     * Until BlueMeshDataCallback.onSuccess has created the activator, this only marks the
     * activation as stopped so the activator is never started.
     */
    override fun stop() {
        stopped = true
        // Does nothing to the activator if it has not been created yet.
        activator?.stopActivator()
    }

    /**
     * Finishes setup once the mesh bean arrives: it puts the bean into the activator builder,
     * stores the new activator on the activation and starts it.
     */
    private class BlueMeshDataCallback(
        private val activatorBuilder: TuyaBlueMeshActivatorBuilder,
        private val builder: ActivatorBuilder,
        private val activation: MeshSubActivation,
        private val builderCopy: ActivatorBuilder
    ) : IDataCallBack<BlueMeshBean> {
        override fun onSuccess(result: BlueMeshBean) {
            // A stop() issued while the request was pending wins here, and no activator is
            // created.
            if (activation.stopped) return
            TuyaPluginFacade.getBlueMeshClient().stopClient()
            activatorBuilder.setBlueMeshBean(result)
            activation.activator = TuyaPluginFacade.getBlueMeshConfig().newActivator(activatorBuilder)
            activation.activator?.startActivator()
        }

        /**
         * The request's own error code and message are forwarded unchanged.
         */
        override fun onError(errorCode: String, errorMessage: String) {
            builder.listener.onActiveError(
                activation.createErrorBean(
                    errorCode,
                    errorMessage,
                    TyDeviceActiveModeEnum.MESH_SUB
                )
            )
        }
    }

    private class MeshActivatorListener(
        private val builder: ActivatorBuilder,
        private val activation: MeshSubActivation,
        private val builderCopy: ActivatorBuilder
    ) : ITuyaBlueMeshActivatorListener {
        /**
         * Error "103" stops the whole activator and is reported as BUSINESS_NETWORK_ERROR even
         * when the mac is empty, because it is checked first. Any other error with an empty mac is
         * dropped. "20019" becomes a retryable MESH_FAILURE_CAN_RETRY, and every other code passes
         * through unchanged.
         */
        override fun onError(mac: String, errorCode: String, errorMsg: String) {
            val errorBean = TyDeviceActiveErrorBean().apply {
                id = mac
                errMsg = errorMsg
                mode = TyDeviceActiveModeEnum.MESH_SUB
            }

            when {
                errorCode == "103" -> {
                    activation.activator?.stopActivator()
                    errorBean.errCode = ActivatorErrorCode.BUSINESS_NETWORK_ERROR.errorCode
                }
                TextUtils.isEmpty(mac) -> return
                errorCode == "20019" -> {
                    errorBean.errCode = ActivatorErrorCode.MESH_FAILURE_CAN_RETRY.errorCode
                    errorBean.setCanRetry(true)
                }
                else -> {
                    errorBean.errCode = errorCode
                }
            }

            builder.listener.onActiveError(errorBean)
        }

        /**
         * The cast throws a ClassCastException unless the builder's listener implements
         * ITyMeshDeviceActiveListener.
         */
        override fun onFinish() {
            (builder.listener as ITyMeshDeviceActiveListener).onFinish()
        }

        /**
         * Each activated device is reported separately as it succeeds.
         */
        override fun onSuccess(mac: String, deviceBean: DeviceBean) {
            builder.listener.onActiveSuccess(deviceBean)
        }
    }
}
