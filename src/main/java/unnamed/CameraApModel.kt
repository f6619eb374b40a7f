/*
 * Manages a camera's access-point (AP) mode over MQTT. getAPMode asks the camera for its AP
 * settings, and setAPMode publishes new settings as JSON. Replies come back later through
 * onEventMainThread. That handler filters the notifications and caches the parsed APBean from
 * IPC_AP_MODE replies. It updates the cached isAp and apStatus on successful IPC_AP_SWITCH
 * replies, and relays results to the SafeHandler as messages 2104, 2105 and 2106. apBean stays
 * null until a non-empty IPC_AP_MODE reply arrives, and onDestroy clears it again.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.model.BaseMqttModel
import com.tuya.smart.ipc.ap.bean.APBean
import com.tuya.smart.ipc.ap.model.ICameraAPModel

class CameraApModel(ctx: Context?, devId: String?, handler: SafeHandler?) :
    BaseMqttModel(ctx, devId, handler),
    ICameraAPModel {
    var TAG = "CameraAPModel"
    /**
     * Cached AP settings from the last IPC_AP_MODE reply; switch replies change its isAp and
     * apStatus only when it is already set.
     */
    var apBean: APBean? = null
    override fun isInitCamera(): Boolean {
        return false
    }

    override fun isConnect(): Boolean {
        return false
    }

    override fun getAPMode() {
        // When offline, no request is sent; the caller gets 2104 with arg 1, the same failure code
        // used for an empty mode reply.
        if (!inOnline()) {
            mHandler.sendMessage(MessageFactory.getMessage(2104, 1))
            return
        }
        // The answer arrives asynchronously as IPC_AP_MODE; with no MQTT camera nothing is sent
        // and no message ever reaches the handler.
        mMQTTCamera?.requestAPMode()
    }

    override fun setAPMode(apBean: APBean) {
        // Unlike getAPMode, no online check is made and nothing is sent to the handler here.
        val paramObj = JSONObject()
        paramObj["ap_enable"] = apBean.apEnable
        paramObj["ap_ssid"] = apBean.apssid
        paramObj["ap_pwd"] = apBean.appwd
        mMQTTCamera?.publishAPMode(paramObj.toJSONString())
    }

    override fun isAPModeSupported(): Boolean? {
        // Null, not false, when there is no MQTT camera.
        return mMQTTCamera?.isSupportAPMode()
    }

    override fun getApBean(): APBean? {
        return apBean
    }

    override fun onEventMainThread(model: CameraNotifyModel?) {
        // only events tagged with this instance's identity, or status events for this device, are handled
        if (model == null || (model.errorStatus != System.identityHashCode(this) &&
                !(model.action == CameraNotifyModel.Action.DEVICE_STATUS && model.devId == devId))) {
            return
        }
        when (model.action) {
            CameraNotifyModel.Action.IPC_AP_MODE -> {
                // The null check must come first because the string template turns a null obj into
                // "null", which is not empty.
                if (model.obj == null || TextUtils.isEmpty("${model.obj}")) {
                    mHandler.sendMessage(MessageFactory.getMessage(2104, 1))
                } else {
                    // Parse errors here are not caught, unlike in the switch branch; on success
                    // the raw obj, not the bean, is forwarded with arg 0.
                    apBean = JSON.parseObject("${model.obj}", APBean::class.java)
                    mHandler.sendMessage(
                        MessageFactory.getMessage(
                            2104,
                            0,
                            model.obj
                        )
                    )
                }
            }
            // Repeats the device check because an event can pass the filter through the identity
            // tag while belonging to another device.
            CameraNotifyModel.Action.DEVICE_STATUS -> if (model.devId == devId) {
                mHandler.sendMessage(
                    MessageFactory.getMessage(
                        2106,
                        model.obj
                    )
                )
            }
            CameraNotifyModel.Action.IPC_AP_SWITCH -> {
                CameraLogger.log(TAG, "${model.obj}")
                // An empty payload is only logged and produces no message.
                if (!TextUtils.isEmpty("${model.obj}")) {
                    try {
                        val bean = JSON.parseObject("${model.obj}", APBean::class.java)
                        // apEnable 0 with errcode 0 marks the cache isAp 0, apStatus 3; apEnable 1
                        // with errcode 0 marks isAp 1, apStatus 2. Any nonzero errcode sends 2105
                        // arg 1, and other apEnable values send nothing.
                        if (bean.apEnable == 0) {
                            if (bean.errcode == 0) {
                                apBean?.isAp = 0
                                apBean?.apStatus = 3
                                mHandler.sendMessage(
                                    MessageFactory.getMessage(
                                        2105,
                                        0,
                                        model.obj
                                    )
                                )
                            } else {
                                mHandler.sendMessage(
                                    MessageFactory.getMessage(
                                        2105,
                                        1,
                                        model.obj
                                    )
                                )
                            }
                        } else if (bean.apEnable == 1) {
                            if (bean.errcode == 0) {
                                apBean?.isAp = 1
                                apBean?.apStatus = 2
                                mHandler.sendMessage(
                                    MessageFactory.getMessage(
                                        2105,
                                        0,
                                        model.obj
                                    )
                                )
                            } else {
                                mHandler.sendMessage(
                                    MessageFactory.getMessage(
                                        2105,
                                        1,
                                        model.obj
                                    )
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Any parse or field failure reports 2105 with arg 1 and no payload.
                        mHandler.sendMessage(MessageFactory.getMessage(2105, 1))
                    }
                }
            }
            else -> {
            }
        }
        // Runs for every event that passed the filter, after the local handling.
        super.onEventMainThread(model)
    }

    override fun onDestroy() {
        apBean = null
        super.onDestroy()
    }
}
