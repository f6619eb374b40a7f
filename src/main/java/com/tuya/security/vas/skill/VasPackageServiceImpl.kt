/*
 * Holds an update notifier, a skill bridge and the skill data source, with its coroutine scope
 * delegated to ActiveScopeHolder.
 */
package com.tuya.security.vas.skill

import com.tuya.security.vas.datasource.api.VasDataSourceService
import com.tuya.security.vas.skill.api.VasPackageService
import kotlinx.coroutines.CoroutineScope
import unnamed.ActiveScopeHolder
import unnamed.HomeSkillUpdateNotifier
import unnamed.MicroServiceManager
import unnamed.SkillBridge

class VasPackageServiceImpl : VasPackageService(), CoroutineScope by ActiveScopeHolder() {

    private val configStore = HomeSkillUpdateNotifier()
    private val skillBridge =
        SkillBridge()
    /**
     * Looked up by class name when the object is built; the cast throws if the lookup returns null
     * or an object of another type.
     */
    private val dataSource: VasDataSourceService = MicroServiceManager.getInstance().findService(
        VasDataSourceService::class.java.name)as VasDataSourceService
}
