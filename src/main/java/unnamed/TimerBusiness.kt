/*
 * Builds timer-related API requests and hands each one to Business.asyncRequest, together with the
 * class that the response is parsed into. timerIds are sent as one comma-joined string, and the
 * timer type is sent as a numeric bizType.
 */
package unnamed

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.home.sdk.constant.TimerTypeEnum
import com.tuya.smart.timing.api.bean.BleTimerUTCBean

class TimerBusiness : Business() {
    private val timezoneUpdateApi = "tuya.m.device.timezone.update"

    // 查询是否支持定时器
    private val supportNoticeApi = "tuya.m.timer.support.notice"

    //定时删除本地数据
    private val cleanLocalListApi = "tuya.m.timer.clean.local.list"
    /**
     * 将 list 转为  1,2,3,4
     *
     */
    private fun joinIds(ids: List<String>?): String {
        // Null or empty input gives "", otherwise ["1","2","3"] gives "1,2,3" with no trailing
        // comma.
        if (ids == null || ids.size == 0) return ""
        val sb = StringBuilder()
        val size = ids.size
        for (i in 0 until size) {
            sb.append(ids[i])
            if (i != ids.size - 1) sb.append(",")
        }
        return sb.toString()
    }

    fun requestBleTimerUtc(devId: String?, timerIds: List<String>?, listener: ResultListener<BleTimerUTCBean>) {
        val api = ApiParams(cleanLocalListApi, "1.0")
        api.putPostData("devId", devId)
        // timerIds is left out entirely when it is null or empty, rather than sent as an empty
        // string.
        if (timerIds != null && timerIds.isNotEmpty()) {
            api.putPostData("timerIds", joinIds(timerIds))
        }
        asyncRequest(api, BleTimerUTCBean::class.java, listener)
    }
    /**
     * 查询是否支持定时器
     *
     * @param devId
     */
    fun queryTimerSupport(devId: String, timerTypeEnum: TimerTypeEnum, listener: ResultListener<Boolean>) {
        val api = ApiParams(supportNoticeApi, "2.0")
        api.setSessionRequire(true)
        api.putPostData("bizId", devId)
        // TimerTypeEnum.DEVICE maps to 0; every other value maps to 1.
        api.putPostData("bizType", if (timerTypeEnum == TimerTypeEnum.DEVICE) 0 else 1)
        asyncRequest(api, Boolean::class.java, listener)
    }

}
