/*
 * Sends alarm requests for one home through a single AlarmApi and relays each reply to the
 * caller's security callback through a small listener object. Three calls change the alarm push
 * state: one with a value the caller picks, and two with fixed values 11 and 10. Other calls query
 * the action, remove an alarm by id, or batch two requests and merge their replies into one detail
 * bean. onDestroy cancels the api's outstanding requests.
 */
package unnamed

import android.content.Context
import com.alibaba.fastjson.JSON
import com.tuya.security.alarm.bean.AlarmActionResultBean
import com.tuya.security.alarm.bean.AlarmDetailBean
import com.tuya.security.alarm.bean.AlarmMessageBean
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.bean.ApiBean
import com.tuya.smart.android.network.bean.ApiResponeBean
import com.tuya.smart.android.network.http.BusinessResponse

class AlarmDataModel(context: Context) : BaseModel(context) {

    /**
     * Nullable even though init always sets it, so every call uses a safe call; if it were null,
     * the request would be skipped and the callback never invoked.
     */
    private var api: AlarmApi?=null

    init {
        api = AlarmApi()
    }

    /**
     * 更新设备告警推送状态
     * @param callback 接口完成监听
     */
    fun enableAlarm(homeId: Long, v: Int, callback: ITuyaSecurityResultCallback<Boolean>){
        api?.updateAlarmState(homeId, v, SwitchStateListener(callback))
    }

    /**
     * 开启设备告警推送
     * @param callback 接口结果监听
     */
    fun enableAlarm(homeId: Long, callback: ITuyaSecurityResultCallback<Boolean>) {
        api?.updateAlarmState(
            homeId,
            11,
            EnableAlarmListener(callback)
        )
    }

    /**
     * 关闭设备告警推送
     * @param callback 接口结果监听
     */
    fun disableAlarm(homeId: Long, callback: ITuyaSecurityResultCallback<Boolean>) {
        api?.updateAlarmState(
            homeId,
            10,
            DisableAlarmListener(callback)
        )
    }

    fun queryAlarmAction(homeId: Long, callback: ITuyaSecurityResultCallback<AlarmActionResultBean>){
        api?.getAlarmAction(homeId, AlarmActionListener(callback))
    }

    /**
     * Both requests go out in one batch. If the batch succeeds but the result list is null, the
     * callback gets a detail bean with no fields set.
     */
    fun getAlarmDetail(homeId: Long, callback: ITuyaSecurityResultCallback<AlarmDetailBean>) {
        // The order of the list does not matter to the merge, because notifyDetailResult matches
        // each reply by its a field, not by position.
        val requests = ArrayList<ApiBean?>()
        requests.add(buildAlarmActionApi(homeId))
        requests.add(buildAlarmMessageApi(homeId))
        api?.batchInvoke(homeId, requests, object : Business.ResultListener<ArrayList<ApiResponeBean>> {
            override fun onFailure(response: BusinessResponse?, result: ArrayList<ApiResponeBean>?, apiName: String?){
                callback.onFailure(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, result: ArrayList<ApiResponeBean>?, apiName: String?) {
                notifyDetailResult(result, callback)
            }

        })
    }

    /**
     * The Boolean result from dispatchAlarm reaches the callback unchanged through
     * AlarmStatusListener; a failure passes the response's error code and message.
     */
    fun deleteAlarmMessage(homeId: Long, alarmId: String, callback: ITuyaSecurityResultCallback<Boolean>){
        api?.dispatchAlarm(homeId, alarmId, AlarmStatusListener(callback))
    }

    private fun buildAlarmMessageApi(homeId: Long): ApiBean {
        val apiParams = ApiParams(AlarmApi.getActionGetApi(), "1.0")
        apiParams.gid = homeId
        return ApiBean(apiParams)
    }
    private fun buildAlarmActionApi(homeId: Long): ApiBean {
        val apiParams = ApiParams(AlarmApi.alarmListApi, "1.0")
        apiParams.gid = homeId
        // fastjson turns the array into the JSON string "[1,4]", which is sent as the states post
        // field.
        val states = intArrayOf(1, 4)
        apiParams.putPostData("states", JSON.toJSONString(states))
        return ApiBean(apiParams)
    }

    private fun notifyDetailResult(list: ArrayList<ApiResponeBean>?, callback: ITuyaSecurityResultCallback<AlarmDetailBean>) {
        if (list == null) {
            callback.onSuccess(AlarmDetailBean())
            return
        }
        val detailBean = AlarmDetailBean()
        // A reply whose a field matches neither api name is ignored. If two replies match the same
        // name, the later one overwrites the earlier. An empty or null result leaves its field
        // unset.
        for (apiResponeBean in list) {
            if (apiResponeBean.a == AlarmApi.getActionGetApi()) {
                if (!apiResponeBean.result.isNullOrEmpty()) {
                    detailBean.actionBean = JSON.parseObject(apiResponeBean.result, AlarmActionResultBean::class.java)
                }
            } else if (apiResponeBean.a == AlarmApi.alarmListApi) {
                if (!apiResponeBean.result.isNullOrEmpty()) {
                    detailBean.alarmMessages = JSON.parseArray(apiResponeBean.result, AlarmMessageBean::class.java)
                }
            }
        }
        callback.onSuccess(detailBean)
    }

    /**
     * The api reference is not cleared here, so a call made after destroy still goes through the
     * same instance.
     */
    override fun onDestroy() {
        api?.cancelAll()
    }

}
