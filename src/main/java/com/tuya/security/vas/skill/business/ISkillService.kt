/*
 * Suspending contract to fetch local skills and upload them for a gid.
 */
package com.tuya.security.vas.skill.business

import unnamed.Resource3

interface ISkillService {
    suspend fun fetchLocalSkills(): Resource3<Map<String, String>>

    suspend fun uploadLocalSkills(gid: Long, localSkills: String): Resource3<Boolean>
}
