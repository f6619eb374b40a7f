/*
 * Suspending source returning service messages for a gid, index and limit, wrapped in Result2.
 */
package com.tuya.security.vas.message.data

import com.tuya.security.vas.message.data.bean.ServiceMessageBean
import unnamed.Result2

interface ServiceMessageDateSource {

    suspend fun loadMessages(gid: Long, index: Int, limit: Int): Result2<ArrayList<ServiceMessageBean>>
}
