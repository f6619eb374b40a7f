package unnamed

import com.tuya.security.alarm.bean.AlarmActionResultBean
import com.tuya.security.alarm.bean.AlarmDetailBean
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.security.alarm.service.AbsSecurityAlarmService
import com.tuya.security.alarm.usecase.IAlarmUseCase
import com.tuya.smart.sdk.TuyaSdk

/**
 * The alarm page's data source: the alarm service for the current home's alarms and actions;
 * the alarm voice, which the service does not offer, through the alarm data model.
 */
class AlarmServiceCallback(private val service: AbsSecurityAlarmService) : IAlarmUseCase.IRepository {

    override fun executeRepoAction(action: AlarmMode, callback: ITuyaSecurityResultCallback<Boolean>) =
        service.executeAction(action, callback)

    override fun setAlarmEnabled(on: Boolean, callback: ITuyaSecurityResultCallback<Boolean>) {
        val model = AlarmDataModel(TuyaSdk.getApplication())
        val homeId = HomeRoleManager.instance.getCurrentHomeId()
        if (on) model.enableAlarm(homeId, callback) else model.disableAlarm(homeId, callback)
    }

    /** Hands each of the comma-separated alarms to the monitoring centre. */
    override fun deleteAlarms(ids: String, callback: ITuyaSecurityResultCallback<Boolean>) =
        service.deleteAlarm(ids, callback)

    override fun getActionResult(callback: ITuyaSecurityResultCallback<AlarmActionResultBean>) =
        service.queryActionResult(callback)

    override fun getAlarmDetail(callback: ITuyaSecurityResultCallback<AlarmDetailBean>) =
        service.queryAlarmDetail(callback)
}
