/*
 * Holds the editing state of one device or group timer and exposes it to the screen through
 * LiveData fields, which it writes via LiveDataUtils.toMutable. initialize must run first: it
 * stores the wrapper, rotates its loops, builds the TimerTaskManager, marks the dp selections from
 * the saved value and then fills the LiveData in refreshUi. Edits from the screen (loops, push
 * flag, alias, time) are written back into the wrapper's AlarmTimerBean. updateTime serializes the
 * selected dp values and sends the bean through the manager, as an add when mode is 0 or an update
 * when mode is 1. The manager answers through the ICallback methods, which clear loading and
 * publish the save, error, support, device and finish signals.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.timing.api.usecase.ITimerSettingUseCase
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuyasmart.stencil.bean.AlarmDpBean
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * Open so subclasses can replace createTimerTaskManager, updateTimer and updateGroupTimer. It is
 * also the callback handed to the manager it creates.
 */
open class TimerSettingViewModel: ViewModel(), ITimerSettingUseCase.ICallback {

    private val tag = "TimerSettingViewModel"
    /**
     * Set by createTimerTaskManager during initialize. Every call through it uses ?., so calls
     * made before initialize do nothing.
     */
    var timerTaskManager: TimerTaskManager? = null
    private var devId : String? = null
    /**
     * The timer being edited. Most methods dereference it with !!, so they require initialize to
     * have been given a non-null wrapper.
     */
    private var mAlarmTimerWrapperBean: AlarmTimerWrapperBean? = null
    /**
     * Set to true by saveTimer, which runs from onTimerCreated and onTimerDeleted.
     */
    val saveSuccess: LiveData<Boolean> = ValueLiveData()

    val supportState: LiveData<Boolean> = ValueLiveData()

    val appPush: LiveData<Boolean> = ValueLiveData()

    /**
     * Set to true by updateTimer and updateGroupTimer, and set back to false by onTimerCreated,
     * onTimerDeleted and error.
     */
    val loading: LiveData<Boolean> = ValueLiveData()

    val result: LiveData<Result<Any>> = ValueLiveData()

    val done: LiveData<Boolean> = ValueLiveData()

    /**
     * Posted only when the device or group zone is non-empty and differs from the phone's zone.
     */
    val timezoneId: LiveData<String> = ValueLiveData()

    val inGroup: LiveData<Boolean> = ValueLiveData()

    val device: LiveData<DeviceBean> = ValueLiveData()

    /**
     * In mode 0, dp selections are not restored, the current time is shown and saving goes through
     * addTimer. In mode 1, the stored time is shown and saving goes through updateTimer.
     */
    val mode: LiveData<Int> = ValueLiveData()

    val aliasName: LiveData<String> = ValueLiveData()

    val loops : LiveData<String> = ValueLiveData()

    val errorMessage: LiveData<String> = ValueLiveData()

    /**
     * Stays empty unless initialize gets a non-empty name. It is only passed to addTimer in mode
     * 0.
     */
    private var taskName = ""

    val dpBeans: LiveData<List<AlarmDpBean>> = ValueLiveData()

    val time: LiveData<String> = ValueLiveData()



    /**
     * Order matters here. The manager must exist before applyAlarmValues asks it for the schema
     * map, and refreshUi publishes the loops after they have been rotated.
     */
    fun initialize(
        timerWrapper: AlarmTimerWrapperBean?,
        taskName: String?,
        repository: ITimerSettingUseCase.IRepository
    ) {
        this.mAlarmTimerWrapperBean = timerWrapper
        // The stored days start on Sunday and the picker's on Monday; updateTime turns them back.
        timerWrapper?.alarmTimerBean?.loops?.takeIf { it.length == 7 }?.let {
            timerWrapper.alarmTimerBean.loops = it.substring(1) + it.substring(0, 1)
        }
        this.devId = timerWrapper?.devId
        if (!taskName.isNullOrEmpty()) {
            this.taskName = taskName
        }
        createTimerTaskManager(repository)
        applyAlarmValues()
        refreshUi()
    }

    /**
     * Always publishes the device. The timezone is published only when it is non-empty and differs
     * from the phone's zone.
     */
    override fun onDeviceChanged(device: DeviceBean) {
        LiveDataUtils.toMutable(this.device).value = device
        if (TyCommonUtil.getTimeZoneId() != device.timezoneId && device.timezoneId.isNotEmpty()) {
            LiveDataUtils.toMutable(this.timezoneId).value = device.timezoneId
        }
    }

    /**
     * Passes this view model as the callback that receives the manager's results.
     */
    open fun createTimerTaskManager(repository: ITimerSettingUseCase.IRepository) {
        timerTaskManager = TimerTaskManager(repository, this)
    }

    /**
     * Both ids come from the wrapper. The loading flag set here is cleared by onTimerCreated,
     * onTimerDeleted or error.
     */
    open fun updateTimer(taskName: String?, timer: AlarmTimerBean) {
        LiveDataUtils.toMutable(loading).value = true
        timerTaskManager?.addTimer(
            taskName, mAlarmTimerWrapperBean!!.devId, mAlarmTimerWrapperBean!!.groupId, timer
        )
    }

    /**
     * Marks the range entry of each dp bean that matches the value stored in the timer,
     * using the schema type of the dp to compare.
     */
    fun applyAlarmValues() {
        // In mode 0 the dp beans keep whatever realSelected they already have.
        if (mAlarmTimerWrapperBean!!.mode == 0) {
            return
        }
        // If there is no manager, or it returns no schema map, nothing is marked.
        val schemaMap = timerTaskManager?.getSchemaMap(mAlarmTimerWrapperBean!!.devId, mAlarmTimerWrapperBean!!.groupId)
        if (schemaMap != null) {
            val valueJson = mAlarmTimerWrapperBean!!.alarmTimerBean.value
            // The value is a JSON object from dp id to value, the same shape that updateTime
            // writes.
            val valueMap = JSON.parseObject(valueJson, object : TypeReference<Map<String, *>>() {})
            // For each stored dp that has a schema, every dp bean with the same id gets
            // realSelected set to the index of a matching range key. If several keys match, the
            // last index wins. If none match, realSelected keeps its old value.
            for ((key1, value1) in valueMap) {
                val schemaBean = schemaMap[key1] ?: continue
                val value = value1
                for (alarmDpBean in mAlarmTimerWrapperBean!!.alarmDpBeanList) {
                    if (alarmDpBean.dpId != null) {
                        if (alarmDpBean.dpId == key1) {
                            val rangeKeys = alarmDpBean.rangeKeys
                            // Both the value and each key are cast to Boolean. A non-boolean on
                            // either side throws, and the error is logged and posted to
                            // errorMessage, with realSelected left as it stood at that point.
                            if ("bool" == schemaBean.schemaType) {
                                try {
                                    val booleanValue = value as Boolean
                                    for (j in rangeKeys.indices) {
                                        if (rangeKeys[j] as Boolean == booleanValue) {
                                            alarmDpBean.realSelected = j
                                        }
                                    }
                                } catch (e: Exception) {
                                    val msg = e.message + "\ndevId:" + mAlarmTimerWrapperBean!!.devId + " groupID:" + mAlarmTimerWrapperBean!!.groupId +
                                            "valueMap:" + mAlarmTimerWrapperBean!!.alarmTimerBean.value
                                    L.e(tag, "parse schema error:$msg")
                                    LiveDataUtils.toMutable(errorMessage).value = msg
                                }
                            } else if ("enum" == schemaBean.schemaType || "string" == schemaBean.schemaType) {
                                try {
                                    for (j in rangeKeys.indices) {
                                        val sourceRangeKey = rangeKeys[j]
                                        if (value is String) {
                                            if (value == sourceRangeKey) {
                                                alarmDpBean.realSelected = j
                                            }
                                        } else if (value is Boolean && sourceRangeKey is Boolean) {
                                            if (value == sourceRangeKey) {
                                                alarmDpBean.realSelected = j
                                            }
                                        } else if (value == sourceRangeKey as String) {
                                            alarmDpBean.realSelected = j
                                        }
                                    }
                                } catch (e: Exception) {
                                    val msg = e.message + "\ndevId:" + mAlarmTimerWrapperBean!!.devId + " groupID:" + mAlarmTimerWrapperBean!!.groupId +
                                            "valueMap:" + mAlarmTimerWrapperBean!!.alarmTimerBean.value
                                    L.e(tag, "parse schema error:$msg")
                                    LiveDataUtils.toMutable(errorMessage).value = msg
                                }
                            } else if ("value" == schemaBean.schemaType) {
                                val timerTimerBeanValue = value.toString().toInt()
                                for (j in rangeKeys.indices) {
                                    val sourceRangeKey = rangeKeys[j] ?: continue
                                    val sourceRangeKeyValue = sourceRangeKey.toString().toInt()
                                    if (sourceRangeKeyValue == timerTimerBeanValue) {
                                        alarmDpBean.realSelected = j
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the manager to load the device with this id. refreshUi calls it for timers that have no
     * group.
     */
    fun removeTask(id: String) {
        timerTaskManager?.loadDevice(id)
    }


    /**
     * Copies the wrapper into the LiveData fields, turning a null alias or null loops into an
     * empty string.
     */
    fun refreshUi() {
        LiveDataUtils.toMutable(mode).value = mAlarmTimerWrapperBean?.mode
        LiveDataUtils.toMutable(aliasName).value =
            if (mAlarmTimerWrapperBean!!.alarmTimerBean.aliasName != null) mAlarmTimerWrapperBean!!.alarmTimerBean.aliasName else ""
        LiveDataUtils.toMutable(loops).value =
            if (mAlarmTimerWrapperBean!!.alarmTimerBean.loops != null) mAlarmTimerWrapperBean!!.alarmTimerBean.loops else ""
        LiveDataUtils.toMutable(dpBeans).value = mAlarmTimerWrapperBean!!.alarmDpBeanList
        LiveDataUtils.toMutable(appPush).value = mAlarmTimerWrapperBean!!.alarmTimerBean.isIsAppPush
        LiveDataUtils.toMutable(inGroup).value = mAlarmTimerWrapperBean!!.groupId > 0
        // Only a plain device (groupId 0) has its support checked. The answer arrives in
        // onSupportChecked.
        if (mAlarmTimerWrapperBean != null && mAlarmTimerWrapperBean!!.groupId == 0L) {
            timerTaskManager?.checkSupport(mAlarmTimerWrapperBean!!.devId)
        }

        // For a group, a non-empty zone that differs from the phone's is published. An empty zone
        // is set to the phone's zone through the manager instead.
        if (mAlarmTimerWrapperBean!!.groupId > 0) {
            val groupTimezoneId: String? = timerTaskManager?.getGroupTimezoneId()
            if (groupTimezoneId != TyCommonUtil.getTimeZoneId() && !groupTimezoneId.isNullOrEmpty()) {
                LiveDataUtils.toMutable(timezoneId).value = groupTimezoneId
            }
            if (groupTimezoneId.isNullOrEmpty()) {
                timerTaskManager?.updateGroupTimezone(TyCommonUtil.getTimeZoneId(), null)
            }
        } else {
            removeTask(mAlarmTimerWrapperBean!!.devId)
        }
        // Mode 0 shows the current time formatted as HH:mm, such as 14:05. Other modes show the
        // stored time string.
        if (mAlarmTimerWrapperBean!!.mode == 0) {
            val sdf: DateFormat = SimpleDateFormat(TIME_FORMAT)
            val date = Date()
            val dateStr = sdf.format(date)
            LiveDataUtils.toMutable(time).value = dateStr
        } else {
            LiveDataUtils.toMutable(time).value = mAlarmTimerWrapperBean!!.alarmTimerBean.time
        }

    }

    /**
     * Writes both the bean and the LiveData. updateTime reads the LiveData first, so this value is
     * the one rotated on save.
     */
    fun setLoops(loops: String) {
        if (mAlarmTimerWrapperBean != null && mAlarmTimerWrapperBean!!.alarmTimerBean != null) {
            mAlarmTimerWrapperBean!!.alarmTimerBean.loops = loops
        }
        LiveDataUtils.toMutable(this.loops).value = loops
    }

    /**
     * Builds the time string, rebuilds the value JSON from the dp selections, rotates the loops
     * and saves. Nothing happens if the wrapper is null.
     */
    fun updateTime(timerMode: TimerMode, hourOfDay: Int, minute: Int, which: Int) {
        if (mAlarmTimerWrapperBean != null) {
            val timeStr: String =
                StatusBarHelper.padTwoDigits(convertHour(timerMode, hourOfDay, which)) + ":" + StatusBarHelper.padTwoDigits(minute)
            mAlarmTimerWrapperBean!!.alarmTimerBean.time = timeStr

            // Only beans with an id, range keys and an in-range realSelected contribute. For
            // example, realSelected 1 with keys [false, true] stores true under that dp id. Beans
            // without a valid selection are left out of the JSON.
            val valueMap = HashMap<String, Any>()
            for (dpBean in mAlarmTimerWrapperBean!!.alarmDpBeanList) {
                if (dpBean.dpId != null && dpBean.rangeKeys != null) {
                    val selected = dpBean.realSelected
                    if (dpBean.realSelected in dpBean.rangeKeys.indices) {
                        valueMap[dpBean.dpId] = dpBean.rangeKeys[dpBean.realSelected]
                    }
                }
            }
            mAlarmTimerWrapperBean!!.alarmTimerBean.value = JSON.toJSONString(valueMap)
            val alarmTimerBean = mAlarmTimerWrapperBean!!.alarmTimerBean
            // The LiveData value is preferred over the bean's. Before any setLoops call it holds
            // the rotated loops that refreshUi copied.
            val loops: String = this.loops.value ?: alarmTimerBean.loops
            // move the first six day flags behind the remaining ones
            val day2 = loops.substring(6)
            val day1 = loops.substring(0, 6)
            // The rotation moves the flags of the first six days behind the rest. For example,
            // "1000001" becomes "0" + "100000", giving "0100000". Each call rotates the
            // picker's loops, and loops shorter than six characters throw.
            alarmTimerBean.loops = day2 + day1
            mAlarmTimerWrapperBean!!.alarmTimerBean = alarmTimerBean

            // Mode 0 adds the timer with taskName and mode 1 updates it. For any other mode
            // nothing is sent, although time, value and loops in the bean have already been
            // changed.
            if (mAlarmTimerWrapperBean!!.mode == 0) {
                updateTimer(taskName, mAlarmTimerWrapperBean!!.alarmTimerBean)
            } else if (mAlarmTimerWrapperBean!!.mode == 1) {
                updateGroupTimer(mAlarmTimerWrapperBean!!.alarmTimerBean)
            }
        }
    }

    /**
     * In MODE_12 with which 1, an hour of 12 stays 12 and hours 1 to 11 gain 12, so 3 becomes 15.
     * With any other which, 12 becomes 0 and other hours are kept. In every other mode the hour is
     * returned unchanged.
     */
    fun convertHour(timerMode: TimerMode, oldHour: Int, which: Int): Int {
        var hour = oldHour
        if (timerMode == TimerMode.MODE_12) {
            if (which == 1) {
                hour = if (hour == 12) {
                    12
                } else {
                    hour + 12
                }
            } else {
                hour = if (hour == 12) {
                    0
                } else {
                    hour
                }
            }
        }
        return hour
    }

    /**
     * Passes the wrapper's device id and group id with the timer to the manager's updateTimer.
     */
    open fun updateGroupTimer(timer: AlarmTimerBean) {
        LiveDataUtils.toMutable(loading).value = true
        timerTaskManager?.updateTimer(mAlarmTimerWrapperBean!!.devId, mAlarmTimerWrapperBean!!.groupId, timer)
    }

    /**
     * Only the bean is changed. The appPush LiveData is not updated, and the flag goes out with
     * the next save.
     */
    fun setAppPush(enabled: Boolean) {
        mAlarmTimerWrapperBean!!.alarmTimerBean.isIsAppPush = enabled
    }

    fun getDevId(): String? {
        return devId
    }

    fun setDevId(id: String) {

    }

    /**
     * Tracks the timer with code 2, then publishes saveSuccess.
     */
    fun saveTimer(data: AlarmTimerBean) {
        TimerTracker.track(data, 2)
        LiveDataUtils.toMutable(saveSuccess).value = true
    }

    override fun <D : AlarmTimerBean> onTimerSaved(data: D) {

    }

    /**
     * Clears loading before reporting success through saveTimer.
     */
    override fun <D : AlarmTimerBean> onTimerCreated(data: D) {
        LiveDataUtils.toMutable(loading).value = false
        saveTimer(data)
    }

    override fun <D : AlarmTimerBean> onTimerUpdated(data: D) {

    }

    override fun <D : AlarmTimerBean> onTimerDeleted(data: D) {
        LiveDataUtils.toMutable(loading).value = false
        saveTimer(data)
    }

    override fun onTimerActionResult(
        code: Int,
        message: String?,
        action: SyncAction,
        devId: String?,
        timerDataBean: AlarmTimerBean?
    ) {

    }

    /**
     * Clears loading and publishes the code and detail together as a Result.
     */
    override fun error(code: String?, detail: String) {
        LiveDataUtils.toMutable(loading).value = false
        LiveDataUtils.toMutable(result).value = Result(code, detail)
    }

    override fun onStart() {

    }

    override fun onFinish() {
        LiveDataUtils.toMutable(done).value = true
    }

    /**
     * Receives the answer to the checkSupport call made in refreshUi.
     */
    override fun onSupportChecked(support : Boolean) {
        LiveDataUtils.toMutable(supportState).value = support
    }

    /**
     * An empty text clears the alias without tracking. A non-empty text is stored and tracked with
     * code 1. In both cases the aliasName LiveData is then refreshed from the bean.
     */
    fun createSaveListener(): FamilyDialogUtils.SaveListener {
        return object : FamilyDialogUtils.SaveListener {
            override fun onConfirm(text: String): Boolean {
                if (text.isEmpty()) {
                    mAlarmTimerWrapperBean!!.alarmTimerBean.aliasName = ""
                } else {
                    mAlarmTimerWrapperBean!!.alarmTimerBean.aliasName = text
                    TimerTracker.track(
                        text, 1
                    )
                }
                LiveDataUtils.toMutable(aliasName).value =
                    if (mAlarmTimerWrapperBean!!.alarmTimerBean.aliasName != null) mAlarmTimerWrapperBean!!.alarmTimerBean.aliasName else ""
                return true
            }

            override fun onCancel() {}
        }
    }

    companion object {
        /**
         * Used only for the current time shown in mode 0. SimpleDateFormat formats with the
         * default locale and time zone.
         */
        private const val TIME_FORMAT = "HH:mm"
    }

}
