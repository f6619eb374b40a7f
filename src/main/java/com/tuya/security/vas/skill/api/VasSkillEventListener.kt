package com.tuya.security.vas.skill.api

import com.tuya.security.vas.skill.api.bean.HomeSkillUpdateEvent

/** Hears of skill updates pushed for the current home. */
interface VasSkillEventListener {
    fun a(event: HomeSkillUpdateEvent)
}
