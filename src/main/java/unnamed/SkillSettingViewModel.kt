package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The settings of a security package: its skills (by commodity code; the home's package without one) and
 * whether each skill's settings are done. The request names are the cloud stand-in's (the code names none).
 */
class SkillSettingViewModel : ViewModel() {
    private val business = Business()
    private val settingValues = MutableLiveData<Resource<SkillSettingValueBean>>()

    fun loadPackageSkills(commodityCode: String?): LiveData<Resource<MutableList<PackageSkillBean>>> = liveData {
        emit(Resource.loading())
        val params = TuyaApiParams("tuya.m.security.package.skill.list", "1.0")
        params.setGid(DataSourceHolder.getGroupId(this@SkillSettingViewModel))
        params.putPostData("commodityCode", commodityCode)
        emit(suspendCancellableCoroutine<Resource<ArrayList<PackageSkillBean>>> {
            business.asyncArrayList(params, PackageSkillBean::class.java, asResultListener(it))
        }.let { Resource(it.status, it.data?.toMutableList(), it.code, it.message) })
    }

    /** Asks for the setting state of the skills (a JSON array of skill codes); skillSettingValueLiveData gets it. */
    fun querySkillSettingValues(skills: String) {
        viewModelScope.launch {
            val params = TuyaApiParams("tuya.m.security.skill.setting.value.get", "1.0")
            params.setGid(DataSourceHolder.getGroupId(this@SkillSettingViewModel))
            params.putPostData("skills", skills)
            settingValues.value = suspendCancellableCoroutine {
                business.asyncRequest(params, SkillSettingValueBean::class.java, asResultListener(it))
            }
        }
    }

    fun skillSettingValueLiveData(): LiveData<Resource<SkillSettingValueBean>> = settingValues

    override fun onCleared() {
        super.onCleared()
        business.cancelAll()
    }
}

/** A skill of a package: its code, the parameters its settings pages take, and its place in the list. */
class PackageSkillBean {
    var skill: String = ""
    var params: JSONObject? = null
    var order: Int = 0
}

/** The setting state of the asked skills, one step each. */
class SkillSettingValueBean {
    var step: List<SkillStep>? = null

    class SkillStep {
        var skill: String? = null
        var isEdited: Boolean = false
    }
}

/** A row of the package's settings: one settings entry of a skill, with the skill's parameters; editState 1 done, -1 not. */
data class SkillConfigWithParamBean(
    val configBean: com.tuya.security.vas.skill.api.bean.SkillConfigBean,
    val params: JSONObject?,
    val skill: String
) {
    var editState: Int = 0
}
