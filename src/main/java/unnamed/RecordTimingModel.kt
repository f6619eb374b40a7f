/*
 * Reads and writes the camera's record timing setting through its MQTT camera object, using the
 * data point code record_timing_set in both directions.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.ipc.panelmore.contract.CameraRecordModeTimingSettingContract

class RecordTimingModel(ctx: Context, devId: String, handler: SafeHandler)
    : BaseCameraPresenter(ctx, devId, handler), CameraRecordModeTimingSettingContract.Model {

    override fun ca(data: String, callback: IPublishDpsCallback) {
        // Without a camera object nothing is published and the callback never runs.
        mMQTTCamera?.publishDp("record_timing_set", data, callback)
    }

    override fun ba(callback: (data: String?) -> Unit) {
        // apply returns the camera, so the elvis branch runs only when it is null. The callback
        // fires once, synchronously.
        mMQTTCamera?.apply {
            callback.invoke(queryValueByDPCode("record_timing_set", String::class.java))
        } ?: callback.invoke(null)
    }

}
