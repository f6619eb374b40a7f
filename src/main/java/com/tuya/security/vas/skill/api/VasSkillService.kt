/*
 * Abstract contract, on top of MallServiceApi, for loading skill configurations grouped by string
 * key and for checking skill authorization through a callback.
 */
package com.tuya.security.vas.skill.api

import android.content.Context
import com.tuya.security.vas.service.api.VasResultCallback
import com.tuya.security.vas.skill.api.bean.SkillConfigBean
import com.tuya.smart.api.service.MallServiceApi

abstract class VasSkillService : MallServiceApi() {
    abstract fun loadSkillConfigs(context: Context, afterInit: (Map<String, List<SkillConfigBean>>) -> Unit)

    abstract fun checkSkillAuth(callback: VasResultCallback<Boolean>)
}
