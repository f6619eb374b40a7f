/*
 * Wraps an alarm data model for one home and passes alarm pushes on to the registered listeners.
 * Arming, detail lookups, acknowledgements and action queries go straight to the model, and their
 * results reach only the caller's callback. Building the presenter registers a push handler. That
 * handler keeps only security alert messages whose home id matches the stored one, picks an
 * OnModeNotifyListener for the message type, and applies it to every listener under a read lock.
 * addListener stores the home id, so no push can match before it is called.
 */
package com.tuya.security.base.presenter

import com.alibaba.fastjson.JSON
import com.tuya.security.alarm.bean.AlarmActionResultBean
import com.tuya.security.alarm.bean.AlarmDetailBean
import com.tuya.security.alarm.bean.AlarmResult
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.security.alarm.listener.TuyaSecurityAlarmListener
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.android.push.bean.PushAlarmBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback
import unnamed.AlarmDataModel
import unnamed.AlarmMode
import java.util.concurrent.locks.ReentrantReadWriteLock

class ArmedAlarmPresenter(mAlarmModel: AlarmDataModel) : BasePresenter() {
    private val alarmModel: AlarmDataModel = mAlarmModel

    /**
     * Notifying listeners takes the read lock, while adding and removing them take the write lock.
     */
    private val lock = ReentrantReadWriteLock()
    private val listeners = arrayListOf<TuyaSecurityAlarmListener>()

    /**
     * Holds the home id from the latest addListener call and starts at 0; pushes for any other
     * home are dropped.
     */
    private var homeId: Long = 0

    init {
        registerPushListener()
    }

    fun getHomeId(): Long {
        return homeId
    }

    /**
     * Sends the mode's value to the model's enableAlarm.
     */
    fun setAlarmMode(homeId: Long, action: AlarmMode, callback: ITuyaSecurityResultCallback<Boolean>) {
        alarmModel.enableAlarm(homeId, action.value, callback)
    }

    fun getAlarmDetail(homeId: Long, callback: ITuyaSecurityResultCallback<AlarmDetailBean>) {
        alarmModel.getAlarmDetail(homeId, callback)
    }

    /**
     * A message is acknowledged by asking the model to delete the alarm message with this id.
     */
    fun ackAlarm(homeId: Long, alarmId: String, callback: ITuyaSecurityResultCallback<Boolean>) {
        alarmModel.deleteAlarmMessage(homeId, alarmId, callback)
    }

    /**
     * A success is ignored; a failure is reported to every listener through DisableVoiceNotifier.
     */
    fun disableAlarmVoice(homeId: Long) {
        alarmModel.disableAlarm(homeId, object : ITuyaSecurityResultCallback<Boolean> {
            override fun onSuccess(t: Boolean?) {
            }

            override fun onFailure(code: String?, detail: String?) {
                forEachListener(DisableVoiceNotifier())
            }
        })

    }

    /**
     * Works like disableAlarmVoice: only a failure is reported, here through EnableVoiceNotifier.
     */
    fun enableAlarmVoice(homeId: Long) {
        alarmModel.enableAlarm(homeId, object : ITuyaSecurityResultCallback<Boolean> {
            override fun onSuccess(t: Boolean?) {
            }

            override fun onFailure(code: String?, detail: String?) {
                forEachListener(EnableVoiceNotifier())
            }
        })
    }

    fun getActionResult(homeId: Long, callback: ITuyaSecurityResultCallback<AlarmActionResultBean>) {
        alarmModel.queryAlarmAction(homeId, callback)
    }

    /**
     * Runs once from init, so every presenter adds its own push alarm listener to the SDK's push
     * instance.
     */
    private fun registerPushListener() {
        try {
            TuyaHomeSdk.getPushInstance().registerPushAlarmListener(object : ITuyaGetBeanCallback<PushAlarmBean> {
                override fun onResult(bean: PushAlarmBean?) {
                    // A push with no datas map or no bizType key is ignored, and only bizType
                    // securityAlertMsg is handled.
                    val map = bean?.datas

                    map?.run {
                        if (!this.containsKey("bizType")) {
                            return
                        }
                        if (this["bizType"] == "securityAlertMsg") {
                            // The map is written out as JSON and parsed again, so the nested data
                            // object can be read here and the same text can be bound to
                            // AlarmResult below.
                            val json = JSON.toJSONString(this)
                            val parseObject = JSON.parseObject(json)
                            val data = parseObject.getJSONObject("data")
                            val type = data.getString("type")
                            // If both gid and homeId are present, homeId wins because it is
                            // assigned second. With neither, gid stays empty and can never equal
                            // the stored id.
                            var gid = ""
                            if (data.containsKey("gid")) {
                                gid = data.getString("gid")
                            }
                            if (data.containsKey("homeId")) {
                                gid = data.getString("homeId")
                            }
                            // Only handle messages for the home the listeners were registered for
                            if (gid != homeId.toString() + "") {
                                return
                            }
                            // Each known type maps to one notifier, and any other type is dropped
                            // without notice.
                            when (type) {
                                "ALARM_VOICE_NOTICE" -> {
                                    val alarmResult = JSON.parseObject(json, AlarmResult::class.java)
                                    forEachListener(VoiceNoticeNotifier(alarmResult))
                                }
                                "ALARM_STATE_NOTICE" -> {
                                    val alarmResult = JSON.parseObject(json, AlarmResult::class.java)
                                    alarmResult?.data?.run {
                                        val state1 = this.state
                                        // A null state counts the same as a non-zero one: state 2
                                        // or null gives onFinish, and only 0 gives onCancel.
                                        if (state1 == null || state1 != 0) {
                                            forEachListener(ArmStateNotifier())
                                        } else {
                                            forEachListener(ArmStateZeroNotifier())
                                        }
                                    }
                                }
                                "alarmUpdate" -> {
                                    forEachListener(AlarmUpdateNotifier())
                                }
                                "newAlarm" -> {
                                    forEachListener(NewAlarmNotifier())
                                }
                            }

                        }
                    }

                }
            })
        } catch (e: Exception) {

        }
    }

    /**
     * Applies one notifier to each listener in turn while holding the read lock, so add and remove
     * wait until the pass is done.
     */
    private fun forEachListener(onModeNotifyListener: OnModeNotifyListener) {
        val lockRead = lock.readLock()
        try {
            lockRead.lock()
            listeners.forEach {
                onModeNotifyListener.onNotify(it)
            }
        } finally {
            lockRead.unlock()
        }
    }

    fun addListener(homeId: Long, listener: TuyaSecurityAlarmListener) {
        // Each call replaces the home id used to filter pushes for all listeners, so the latest
        // registration decides which home is served.
        this.homeId = homeId
        val lockWrite = lock.writeLock()
        try {
            lockWrite.lock()
            listeners.add(listener)
        } finally {
            lockWrite.unlock()
        }
    }

    /**
     * Removing null or a listener that was never added leaves the list unchanged.
     */
    fun removeListener(listener: TuyaSecurityAlarmListener?) {
        val lockWrite = lock.writeLock()
        try {
            lockWrite.lock()
            listeners.remove(listener)
        } finally {
            lockWrite.unlock()
        }
    }

    /**
     * Applied to each listener for one push or one failed voice request, and it maps that event
     * onto the listener's callbacks.
     */
    internal fun interface OnModeNotifyListener {
        fun onNotify(listener: TuyaSecurityAlarmListener?)
    }

    /**
     * Drops every registered listener once the presenter is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        listeners.clear()
    }
}
