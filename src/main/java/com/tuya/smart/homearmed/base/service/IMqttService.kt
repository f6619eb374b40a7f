/*
 * Service contract handing out coroutine channels of family and device events, either possibly
 * null.
 */
package com.tuya.smart.homearmed.base.service

import kotlinx.coroutines.channels.Channel
import unnamed.DeviceEvent
import unnamed.FamilyEvent

interface IMqttService : IService {
    suspend fun getPrimaryChannel(): Channel<FamilyEvent>?
    suspend fun getSecondaryChannel(): Channel<DeviceEvent>?
}
