package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.sdk.security.bean.HomeModeGetBean
import com.tuya.security.alarm.bean.AlarmActionBean
import com.tuya.security.alarm.bean.AlarmActionResultBean
import com.tuya.security.alarm.bean.AlarmDetailBean
import com.tuya.security.alarm.bean.AlarmMessageBean
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.security.alarm.listener.TuyaSecurityAlarmListener
import com.tuya.security.alarm.service.AbsSecurityAlarmService
import com.tuya.security.alarm.usecase.IAlarmUseCase

/**
 * The alarm-in-progress page: the home's open alarms and how they are handled, kept fresh by the
 * alarm pushes the bound service hears; a cancelled or finished alarm closes the page.
 * An action map holds one entry, keyed by whether the action is offered, with the cloud's label.
 */
class AlarmViewModel : ViewModel() {
    private var repository: IAlarmUseCase.IRepository? = null
    private var service: AbsSecurityAlarmService? = null
    private var muteRequested = false
    private var homeMode = 0

    val messages = MutableLiveData<List<AlarmMessageBean>>()
    val actionResult = MutableLiveData<AlarmActionResultBean>()
    val finishEvent = MutableLiveData<Boolean>()
    val onMute = MutableLiveData<Boolean>()
    val toastMessage = MutableLiveData<String>()

    /** 1 alarming, 2 the monitoring centre handles it, 3 sent to the centre. */
    val alarmState = MutableLiveData<Int>()

    /** Seconds left before the alarm goes to the monitoring centre, where the cloud counts down. */
    val countdown = MutableLiveData<Int>()
    val disarmedActions = MutableLiveData<Map<Boolean, AlarmActionBean?>>()
    val dispatchActions = MutableLiveData<Map<Boolean, AlarmActionBean?>>()
    val sendingEvent = MutableLiveData<Boolean>()
    val resultEvent = MutableLiveData<Boolean>()
    val offlineEvent = MutableLiveData<Boolean>()

    private val listener = object : TuyaSecurityAlarmListener {
        override fun onSwitchChanged(on: Boolean) {
            onMute.value = !on
        }

        override fun onStart() {}

        override fun onSuccess() = load()

        override fun onFinish() {
            finishEvent.value = true
        }

        override fun onCancel() {
            finishEvent.value = true
        }

        override fun onRefresh() = load()

        override fun onError(errorType: AlarmVoiceOption?, errorMessage: String?) {
            toastMessage.value = errorMessage
        }
    }

    fun setExecutor(repository: IAlarmUseCase.IRepository) {
        this.repository = repository
    }

    fun bindService(service: AbsSecurityAlarmService) {
        this.service = service
        service.subscribeAlarm()
        service.registerAlarmListener(listener)
    }

    fun load() {
        TuyaSecuritySdk.getInstance().getHomeArmedMode(HomeRoleManager.instance.getCurrentHomeId(),
            result<HomeModeGetBean> { homeMode = it.mode.value })
        repository?.getAlarmDetail(result<AlarmDetailBean> { detail ->
            val open = detail.alarmMessages.orEmpty()
            messages.value = open
            detail.actionBean?.let { showActions(it, open.isNotEmpty()) }
        })
    }

    private fun showActions(result: AlarmActionResultBean, alarming: Boolean) {
        val info = result.info
        actionResult.value = result
        alarmState.value = when {
            info?.dispatched == 1 -> 3
            info?.mcState == 2 -> 2
            else -> 1
        }
        disarmedActions.value = mapOf(alarming to result.actions?.getOrNull(0))
        dispatchActions.value = mapOf((alarming && info?.dispatched != 1) to result.actions?.getOrNull(1))
    }

    /** The home's arm mode (1 stay): staying home cancels the alarm and keeps the home armed. */
    fun alarmMode() = homeMode

    fun sendAction(action: AlarmMode) {
        sendingEvent.value = true
        repository?.executeRepoAction(action, result<Boolean> {
            resultEvent.value = true
            load()
        })
    }

    /** Turns the alarm voice off, or on again when it is off. */
    fun triggerSos() {
        val mute = onMute.value != true
        repository?.setAlarmEnabled(!mute, result<Boolean> { onMute.value = mute })
    }

    /** Sends the open alarms to the monitoring centre. */
    fun dispatchAlarm() {
        val ids = messages.value.orEmpty().joinToString(",") { it.alarmId }
        sendingEvent.value = true
        repository?.deleteAlarms(ids, result<Boolean> {
            repository?.getActionResult(result<AlarmActionResultBean> { res ->
                showActions(res, messages.value.orEmpty().isNotEmpty())
                resultEvent.value = true
            })
        })
    }

    fun isMuteRequested() = muteRequested

    fun setMute(requested: Boolean) {
        muteRequested = requested
    }

    /** Whether the monitoring centre has taken the alarm. */
    fun isMcConnected() = actionResult.value?.info?.dispatched == 1

    private fun <T> result(onValue: (T) -> Unit) = object : ITuyaSecurityResultCallback<T> {
        override fun onSuccess(t: T?) {
            sendingEvent.value = false
            t?.let(onValue)
        }

        override fun onFailure(code: String?, detail: String?) {
            sendingEvent.value = false
            toastMessage.value = detail ?: code
        }
    }

    override fun onCleared() {
        service?.unregisterAlarmListener(listener)
    }
}
