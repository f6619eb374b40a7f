package unnamed

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener
import com.tuya.smart.camera.base.model.BaseCameraModel
import com.tuya.smart.sdk.api.IResultCallback

class MqttCameraModel(
    context: Context,
    safeHandler: SafeHandler,
    devId: String
) : BaseCameraModel(context, devId, safeHandler) {

    /**
     * Only protocol 801 messages are forwarded, as result 101 with their raw data. All others are
     * ignored.
     */
    val mqttListener = ITuyaMqttRetainChannelListener { bean ->
        if (bean.protocol == 801) {
            resultSuccess(101, bean.data)
        }
    }

    /**
     * Registers the listener before sending, once however often this is called; onDestroy removes
     * it. A send that succeeds reports 102, and an error reports 103 with its code and message.
     */
    fun subscribeDevice(tId: String) {
        val channel = MqttRetainChannel
        channel.removeListener(mqttListener)
        channel.addListener(mqttListener)
        channel.sendMessage(
            getDevId(), MqttRequestBuilder.buildListRequest(getDevId(), tId),
            object : IResultCallback {
                override fun onSuccess() {
                    resultSuccess(102, null)
                }

                override fun onError(code: String?, error: String?) {
                    resultError(103, code, error)
                }

            }
        )
    }

    override fun onDestroy() {
        MqttRetainChannel.removeListener(mqttListener)
        super.onDestroy()
    }

    companion object
}
