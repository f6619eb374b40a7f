/*
 * Hosting contract that extends IEventRecording, so one implementation also serves all camera and
 * sensor calls. It adds country lookup, device binding, hosting state and location read and write.
 */
package com.tuya.security.vas.setting.hosting

import com.tuya.security.vas.base.service.IService
import com.tuya.security.vas.setting.hosting.business.bean.CountryBean
import com.tuya.security.vas.setting.hosting.business.bean.HostingStateBean
import com.tuya.security.vas.setting.hosting.business.bean.LocationInfoBean

import unnamed.Resource

interface IHostingService : IService, IEventRecording {

    suspend fun getCountryList(gid: Long): Resource<ArrayList<CountryBean>>

    /**
     * The devices are passed as one String rather than a list.
     */
    suspend fun bindDevices(gid: Long, deviceList: String): Resource<Boolean>

    suspend fun getHostingState(gid: Long): Resource<HostingStateBean?>

    suspend fun fetchLocationInfo(gid: Long, mcType: Int): Resource<LocationInfoBean?>

    suspend fun setHostingEnabled(gid: Long, enable: Boolean): Resource<Boolean>

    /**
     * Saves the record under the same gid and mcType pair that fetchLocationInfo reads by.
     */
    suspend fun saveLocationInfo(gid: Long, mcType: Int, param: LocationInfoBean): Resource<Boolean>
}
