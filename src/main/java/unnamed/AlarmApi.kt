/*
 * Wraps four alarm server actions as asynchronous requests on top of Business. Each method builds
 * ApiParams from a companion action name and version "1.0", sets the gid to the given device id,
 * adds its post data, and passes the result class with the listener to asyncRequest or
 * asyncArrayList. Calls share no state, and results arrive only through the listener.
 */
package unnamed

import com.tuya.security.alarm.bean.AlarmActionResultBean
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.bean.ApiBean
import com.tuya.smart.android.network.bean.ApiResponeBean

class AlarmApi: Business() {
    fun getAlarmAction(devID: Long, listener: ResultListener<AlarmActionResultBean>) {
        val alarmApiParams = ApiParams(ACTION_GET_API, "1.0")
        alarmApiParams.setGid(devID)
        asyncRequest(alarmApiParams, AlarmActionResultBean::class.java, listener)
    }

    /**
     * The bean list goes under "apis", and a session is required. The response is read as an
     * array, so the listener gets one ApiResponeBean per element.
     */
    fun batchInvoke(devID: Long, apiBeen: List<ApiBean?>, listener: ResultListener<ArrayList<ApiResponeBean>>) {
        val alarmApiParams = ApiParams(BATCH_INVOKE_API, "1.0")
        alarmApiParams.putPostData("apis", apiBeen)
        alarmApiParams.setGid(devID)
        alarmApiParams.isSessionRequire = true
        asyncArrayList(alarmApiParams, ApiResponeBean::class.java, listener)
    }

    /**
     * Posts the single id under "alarmIds" with a fixed state of 4, and the listener receives the
     * parsed Boolean.
     */
    fun dispatchAlarm(devID: Long, alarmId: String, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams(ACTION_DISPATCH_API, "1.0")
        apiParams.setGid(devID)
        apiParams.putPostData("alarmIds", alarmId)
        apiParams.putPostData("state", 4)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /**
     * The status is posted unchanged as "state", with no range check here.
     */
    fun updateAlarmState(devID: Long, status: Int, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams(ACTION_UPDATE_API, "1.0")
        apiParams.setGid(devID)
        apiParams.putPostData("state", status)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    companion object {
        val SOS_INIT_API = "tuya.m.security.alarm.sos.init"
        val ACTION_GET_API = "tuya.m.security.alarm.action.get"
        /**
         * Returns the same public constant, for callers that prefer a function.
         */
        fun getActionGetApi(): String {
            return ACTION_GET_API
        }

        private val ACTION_UPDATE_API = "tuya.m.security.alarm.action.update"
        private val ALARM_LIST_API = "tuya.m.security.alarm.list.get"
        /**
         * This read-only property exposes the private list action name.
         */
        val alarmListApi: String
            get() = ALARM_LIST_API
        val BATCH_INVOKE_API = "tuya.m.api.batch.invoke"
        val ACTION_DISPATCH_API = "tuya.m.security.alarm.action.dispatch"
    }
}
