/*
 * Builds the rows of a monitoring-skill settings screen and loads that skill's switch, service
 * state, hosting services and setting values through the repository. buildConfigItems picks a
 * title and a skill type from the skill name, then looks up the skill's remote configuration and
 * turns each known sub-configuration into a row between blank spacers. Every load method returns
 * LiveData from the liveData builder, which runs its block only while observed, and takes the
 * group id from DataSourceHolder for this ViewModel. skillType is shared state: only
 * buildConfigItems writes it, so getSkillType reports the result of the last build call.
 */
package unnamed

import android.content.res.Resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.ViewModel

import com.alibaba.fastjson.JSONObject
import com.tuya.security.vas.setting.alarm_platform.bean.ConfigItem
import com.tuya.security.vas.setting.alarm_platform.bean.McSettingValueBean
import com.tuya.security.vas.setting.hosting.camera.bean.HostingServiceBean

class SecuritySkillViewModel(private val repository: AlarmPlatformRepository = AlarmPlatformRepository()) : ViewModel() {
    /**
     * Set by buildConfigItems to 3 for the station service, 2 for the NL service and 0 otherwise;
     * it stays 0 until the first build.
     */
    private var skillType = 0

    fun getSkillType() = skillType

    /**
     * Emits loading first, then the repository's result unchanged, passing the literal "1.0.0"
     * with the group id and the requested on value.
     */
    fun loadSkillSwitch(on: Boolean): LiveData<Resource<Boolean>> {
        return liveData {
            emit(Resource.loading())
            val response = repository.setMonitorEnabled(DataSourceHolder.getGroupId(this@SecuritySkillViewModel), "1.0.0", on)
            emit(response)
        }
    }

    fun buildConfigItems(skillName: String, configName: String, res: Resources): List<ConfigItem> {
        // skillType is set here as a side effect, so it keeps its new value even when a later
        // lookup returns an empty list; an unknown name returns an empty list at once with
        // skillType 0.
        val title = when (skillName) {
            "PROFESSIONAL_MONITORING_STATION_SERVICE" -> {
                skillType = 3
                res.getString(R.string.hs_open_homesecurity_mc_service)
            }
            "PROFESSIONAL_MONITORING_NL_SERVICE" -> {
                skillType = 2
                res.getString(R.string.hs_open_home_hosting)
            }
            else -> {
                skillType = 0
                return listOf<ConfigItem>()
            }
        }

        // A skill missing from RemoteConfig, or no entry matching configName, gives an empty list
        // rather than a screen with only the switch.
        val configs = RemoteConfig.allSkills[skillName] ?: return listOf()
        val configItem = configs.firstOrNull { it.configName == configName } ?: return listOf()

        // Every non-empty result starts with a spacer, the main switch row carrying the title, and
        // another spacer.
        val items = mutableListOf<ConfigItem>(
            ConfigItem.Blank(16, bgColor = "#F8F8F8"),
            ConfigItem.SwitchItem("MonitoringCenterState", title, "#22242C", 0, 56, bgColor = "#FFFFFF"),
            ConfigItem.Blank(16, bgColor = "#F8F8F8")
        )

        // Rows follow the order of subConfigurations; entries with a null configName are skipped
        // by continue, unknown names add nothing, and a repeated name adds a repeated row.
        for (item in configItem.subConfigurations) {
            when (item.configName ?: continue) {
                "security_code" -> {
                    // The length comes from the condition keyed "security_code"; when there is
                    // none, null is stored under "length".
                    val len = item.conditions.firstOrNull { it.key == "security_code" }
                    val extra = len?.value
                    // The cast to String? throws ClassCastException if the remote value under
                    // h5RouterKey is not a string; a missing key gives null.
                    items += ConfigItem.SetItem(
                        "SecurityCodeWord",
                        item.router,
                        JSONObject().apply { put("length", extra) },
                        RemoteConfig.values[item.h5RouterKey] as String?,
                        null,
                        res.getString(R.string.hs_security_code),
                        "#22242C",
                        null,
                        1,
                        1,
                        56,
                        bgColor = "#FFFFFF"
                    )
                }
                "emergency" -> {
                    items += ConfigItem.SetItem(
                        "EmergencyContact",
                        item.router,
                        null,
                        RemoteConfig.values[item.h5RouterKey] as String?,
                        null,
                        res.getString(R.string.home_security_emergent_connect),
                        "#22242C",
                        null,
                        1,
                        1,
                        56,
                        bgColor = "#FFFFFF"
                    )
                }
                "nl_mc_location" -> {
                    items += ConfigItem.SetItem(
                        "Siteinfo",
                        item.router,
                        null,
                        RemoteConfig.values[item.h5RouterKey] as String?,
                        null,
                        res.getString(R.string.hs_nl_mc_location),
                        "#22242C",
                        null,
                        1,
                        1,
                        56,
                        bgColor = "#FFFFFF"
                    )
                }
                "camera_sensor_bind" -> {
                    items += ConfigItem.SetItem(
                        "CameraEventBind",
                        item.router,
                        null,
                        RemoteConfig.values[item.h5RouterKey] as String?,
                        null,
                        res.getString(R.string.hs_home_camera_alarm_bind),
                        "#22242C",
                        null,
                        0,
                        1,
                        56,
                        bgColor = "#FFFFFF"
                    )
                }
                "camera_hosting" -> {
                    // Unlike the other rows, this one uses the config name itself as its key and
                    // shows the "please choose" text as its value.
                    items += ConfigItem.SetItem(
                        item.configName,
                        item.router,
                        null,
                        RemoteConfig.values[item.h5RouterKey] as String?,
                        null,
                        res.getString(R.string.hs_home_camera_manage),
                        "#22242C",
                        null,
                        0,
                        1,
                        56,
                        bgColor = "#FFFFFF",
                        value = res.getString(R.string.hs_please_choose)
                    )
                }
            }
        }
        // This spacer is added even when no sub-configuration produced a row.
        items.add(ConfigItem.Blank(16, bgColor = "#F8F8F8"))
        // Only the first matching protocol entry is used, so at most one contract row appears even
        // if both names are present.
        val protocolCfg = configItem.subConfigurations.firstOrNull {
            it.configName == "nl_mc_protocol" || it.configName == "homesecurity_mc_protocol"
        }
        if (protocolCfg != null) {
            items += ConfigItem.SetItem(
                "ServiceContract",
                "AlarmPlatformServiceProtocolRouter",
                JSONObject().apply { put("service_url", RemoteConfig.values[protocolCfg.h5RouterKey]) },
                null,
                null,
                when (protocolCfg.configName) {
                    "nl_mc_protocol" -> res.getString(R.string.hs_nl_mc_protocol)
                    "homesecurity_mc_protocol" -> res.getString(R.string.hs_homesecurity_mc_protocol)
                    else -> null
                },
                "#22242C",
                null,
                0,
                1,
                56,
                bgColor = "#FFFFFF"
            )
        }
        items.add(ConfigItem.Blank(16, bgColor = "#F8F8F8"))

        return items
    }

    fun loadMonitorServiceState(): LiveData<Resource<Boolean>> {
        return liveData {
            // Emits success(false) instead of loading, so observers show the service as off until
            // the repository answers.
            emit(Resource.success(false))
            val response = repository.getMonitorServiceState(DataSourceHolder.getGroupId(this@SecuritySkillViewModel))
            val state = response.data
            // Only state 2 maps to true; state 1 or null data gives false, while status, code and
            // message are passed through.
            emit(
                Resource(
                    response.status,
                    state?.state == 2,
                    response.code,
                    response.message
                )
            )
        }
    }

    fun loadHostingServices(mc: Int): LiveData<Resource<HostingServiceBean>?> {
        // An mc of 0 returns an empty LiveData without calling the repository.
        if (mc == 0) return EmptyLiveData.create()
        return liveData {
            emit(Resource.loading())
            emit(repository.getHostingService(DataSourceHolder.getGroupId(this@SecuritySkillViewModel)))
        }
    }

    fun loadMcSettingValue(mc: Int): LiveData<Resource<McSettingValueBean>?> {
        if (mc == 0) return EmptyLiveData.create()
        return liveData {
            // Emits a single cached result with no loading state first, passing mc and "1.0.0"
            // along.
            emit(repository.getMcSettingValueCached(DataSourceHolder.getGroupId(this@SecuritySkillViewModel), "1.0.0", mc))
        }
    }

    companion object
}
