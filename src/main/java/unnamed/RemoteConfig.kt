package unnamed

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.security.vas.skill.api.bean.SkillConfigBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The security module's remote configuration: values by key (the plan pages' URLs among them), as
 * the cloud gives them. Empty until the first refresh.
 */
object RemoteConfig {
    @Volatile
    var values: Map<String, Any?> = emptyMap()
        private set

    /** Loads the configuration again; when the cloud refuses, the values stay as they were. */
    suspend fun refresh() {
        val loaded = suspendCancellableCoroutine<JSONObject?> { cont ->
            SecurityConfigBusiness().fetchRemoteConfig(object : Business.ResultListener<JSONObject> {
                override fun onFailure(response: BusinessResponse?, config: JSONObject?, apiName: String?) {
                    cont.resume(null)
                }

                override fun onSuccess(response: BusinessResponse?, config: JSONObject?, apiName: String?) {
                    cont.resume(config ?: JSONObject())
                }
            })
        }
        if (loaded != null) values = HashMap(loaded)
    }

    /** Each skill's settings entries by skill name: the "skills" value, skill to list of entries. */
    val allSkills: Map<String, List<SkillConfigBean>>
        get() = (values["skills"] as? Map<*, *>).orEmpty().entries.associate { (skill, configs) ->
            skill.toString() to JSON.parseArray(JSON.toJSONString(configs), SkillConfigBean::class.java)
        }

    private var afterInit: ((Map<String, List<SkillConfigBean>>) -> Unit)? = null

    /** Hands the skills known now to afterInit, and again after each refresh of the skills. */
    fun init(context: Context, afterInit: (Map<String, List<SkillConfigBean>>) -> Unit) {
        this.afterInit = afterInit
        afterInit(allSkills)
    }

    suspend fun updateRemoteSkills() {
        refresh()
        afterInit?.invoke(allSkills)
    }
}
