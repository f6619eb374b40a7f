/*
 * Checks skill authorization and loads skill configs, running the network work in coroutines
 * launched in this service's own scope. checkSkillAuth sends the names of every locally known
 * skill, together with the data source version, and reports the outcome through the callback.
 * onDestroy cancels the scope.
 */
package com.tuya.security.vas.skill

import android.content.Context
import com.tuya.security.vas.datasource.api.VasDataSourceService
import com.tuya.security.vas.service.api.VasResultCallback
import com.tuya.security.vas.skill.api.VasSkillService
import com.tuya.security.vas.skill.api.bean.SkillConfigBean
import com.tuya.security.vas.skill.business.ISkillService
import kotlinx.coroutines.CoroutineScope
import unnamed.ActiveScopeHolder
import unnamed.CoroutineScopeUtils
import unnamed.CoroutineUtils
import unnamed.MicroServiceManager
import unnamed.RemoteConfig
import unnamed.SkillServiceImpl

class VasSkillServiceImpl : VasSkillService(), CoroutineScope by ActiveScopeHolder() {

    private val skillService: ISkillService = SkillServiceImpl()
    private val dataSource: VasDataSourceService = MicroServiceManager.getInstance().findService(
        VasDataSourceService::class.java.name)as VasDataSourceService

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope that checkSkillAuth and loadSkillConfigs launch into.
        CoroutineScopeUtils.cancel(this)
    }

    override fun checkSkillAuth(callback: VasResultCallback<Boolean>) {
        CoroutineUtils.launch(this) {
            // localSkills is built as a quoted, bracketed list, so keys a and b give ["a","b"],
            // and an empty map gives [].
            val response = skillService.uploadLocalSkills(
                gid = getDataSourceVersion(),
                localSkills = RemoteConfig.allSkills.keys.joinToString(
                    prefix = "[",
                    postfix = "]",
                    transform = { skill -> "\"$skill\"" })
            )
            // The callback receives true only when the response value is exactly false; a true or
            // null value gives false.
            response.resolveResponse(callback::onFail) { b -> callback.onSuccess(b == false) }

        }
    }

    override fun loadSkillConfigs(
        context: Context,
        afterInit: (Map<String, List<SkillConfigBean>>) -> Unit
    ) {
        // afterInit is handed to init, and the remote refresh is launched only after init returns.
        RemoteConfig.init(
            context,
            afterInit
        )
        // refresh the remote skill configs in the background
        CoroutineUtils.launch(this) {
            RemoteConfig.updateRemoteSkills()
        }
    }

    private fun getDataSourceVersion(): Long {
        return dataSource.getVersion()
    }
}
