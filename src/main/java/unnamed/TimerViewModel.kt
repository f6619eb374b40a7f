package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.timing.api.usecase.ITimerUseCase
import com.tuyasmart.stencil.bean.AlarmDpBean
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean

/**
 * The timer list of a device or group: loads its timers through the timer use case, switches them
 * on or off and deletes them, and tells the screen through LiveData. Status changes and deletions
 * are reported by the timer's group id.
 */
open class TimerViewModel : ViewModel(), ITimerUseCase.ICallback {
    val timers: LiveData<List<AlarmTimerBean>> = MutableLiveData()
    val loading: LiveData<Boolean> = MutableLiveData()
    val error: LiveData<Result<Any>> = MutableLiveData()
    val statusUpdated: LiveData<String> = MutableLiveData()
    val deleted: LiveData<String> = MutableLiveData()

    var devId: String = ""
    var gwId: String = ""
    var repeatMode = 0
    var taskName: String? = null
    var dpList: List<AlarmDpBean?>? = null
    var useCase: ITimerUseCase? = null

    fun initialize(devId: String, gwId: String, repeatMode: Int, taskName: String?,
                   dpList: List<AlarmDpBean?>?, useCase: ITimerUseCase) {
        this.devId = devId
        this.gwId = gwId
        this.repeatMode = repeatMode
        this.taskName = taskName
        this.dpList = dpList
        this.useCase = useCase
    }

    fun loadTimers() {
        LiveDataUtils.toMutable(loading).value = true
        useCase?.queryTimers(gwId)
    }

    fun deleteTimer(timer: AlarmTimerBean) {
        useCase?.deleteDeviceTimer(devId, timer.timerId)
    }

    /** Switches a timer off when it is on, and on when it is off. */
    fun switchTimer(timer: AlarmTimerBean) {
        useCase?.updateTimerStatus(devId, timer.timerId, if (timer.status == 1) TimerUpdateEnum.CLOSE else TimerUpdateEnum.OPEN)
    }

    /** What the timer editor gets: the timer (null for a new one) with its owner, task, mode and data points. */
    fun toWrapperBean(timer: AlarmTimerBean?): AlarmTimerWrapperBean {
        val bean = AlarmTimerWrapperBean()
        bean.devId = devId
        bean.gwId = gwId
        bean.taskName = taskName
        // The editor adds a timer in mode 0 and saves a change to one in mode 1.
        bean.mode = if (timer == null) 0 else 1
        bean.alarmTimerBean = timer ?: AlarmTimerBean()
        bean.alarmDpBeanList = dpList?.filterNotNull()
        return bean
    }

    fun createTimerParcel(timer: AlarmTimerBean?): AlarmTimerWrapperBean = toWrapperBean(timer)

    private fun groupIdOf(timerId: String): String? =
        timers.value?.firstOrNull { it.timerId == timerId }?.groupId

    override fun <D : AlarmTimerBean> onTimersLoaded(result: List<D>) {
        LiveDataUtils.toMutable(loading).value = false
        LiveDataUtils.toMutable(timers).value = result
    }

    override fun onGroupsFetched(result: List<String>) {
    }

    override fun onGroupsChanged(result: List<String>) {
        result.mapNotNull { groupIdOf(it) }.forEach { LiveDataUtils.toMutable(statusUpdated).value = it }
    }

    override fun onGroupsSynced(result: List<String>) {
    }

    override fun onGroupsCleared(result: List<String>) {
        result.mapNotNull { groupIdOf(it) }.forEach { LiveDataUtils.toMutable(deleted).value = it }
    }

    override fun onRefresh() {
        loadTimers()
    }

    override fun error(errorCode: String?, errorMessage: String) {
        LiveDataUtils.toMutable(loading).value = false
        LiveDataUtils.toMutable(error).value = Result<Any>(errorCode, errorMessage)
    }

    override fun onCodeError(code: Int, msg: String?) {
        error(code.toString(), msg ?: "")
    }

    override fun onLoading() {
        LiveDataUtils.toMutable(loading).value = true
    }

    override fun onCleared() {
        useCase?.onDestroy()
    }
}
