/*
 * Turns push alarms into home skill update events. Construction registers pushAlarmCallback and
 * refreshes VasDataCache. A push passes only when its datas map has bizType "securityAlertMsg"; it
 * is then turned back into JSON for handleSkillUpdate. handleSkillUpdate keeps payloads whose
 * data.type is "HOME_SKILL_UPDATE" and whose homeId equals the data source's current group id. It
 * then builds a HomeSkillUpdateEvent from data.detail for each entry of skillListeners.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.tuya.security.vas.datasource.api.VasDataSourceService
import com.tuya.security.vas.skill.api.VasSkillEventListener
import com.tuya.security.vas.skill.api.bean.HomeSkillUpdateEvent
import com.tuya.security.vas.skill.mqtt.TuyaConcurrentSet
import com.tuya.security.vas.skill.mqtt.bean.SkillUpdateResult
import com.tuya.smart.android.push.bean.PushAlarmBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback

class HomeSkillUpdateNotifier {
    /**
     * Looked up at construction; a null or wrongly typed service makes the cast throw, and with it
     * the constructor.
     */
    val dataSource = ServiceManager.getInstance().getService(VasDataSourceService::class.java.name) as VasDataSourceService
    val skillListeners = TuyaConcurrentSet<VasSkillEventListener>()

    private val pushAlarmCallback = object : ITuyaGetBeanCallback<PushAlarmBean> {
        override fun onResult(bean: PushAlarmBean?) {
            val datas = bean?.getDatas()
            if (null != datas && "securityAlertMsg" == datas["bizType"]) {
                handleSkillUpdate(JSON.toJSONString(datas))
            }
        }
    }

    init {
        registerPushListener()
    }


    // Runs the callback only when the update belongs to the current home
    private fun onHomeMatch(data: SkillUpdateResult.DataBean?, callback: () -> Unit) {
        val homeId = dataSource.getCurrentGroupId()
        if (null == data || homeId != data.homeId) {
            return
        }
        callback()
    }

    fun handleSkillUpdate(jsonStr: String) {
        // The safe calls turn any missing level into a null type, which fails the check below.
        val type: String? = JSON.parseObject(jsonStr)?.getJSONObject("data")?.getString("type")
        if (type == "HOME_SKILL_UPDATE") {
            val result = JSON.parseObject(jsonStr, SkillUpdateResult::class.java)
            onHomeMatch(result.data) {
                for (listener in skillListeners.a()) {
                    listener.a(
                            HomeSkillUpdateEvent(result.data.detail )
                    )
                }
            }

        }
    }

    private fun registerPushListener() {
        TuyaHomeSdk.getPushInstance().registerPushAlarmListener(pushAlarmCallback)
        VasDataCache.refresh()
    }


}
