/*
 * Reads homes, devices and rooms from the SDK's cached data; the list methods return an empty list
 * instead of null when the home or its device list is missing.
 */
package unnamed

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.sdk.bean.DeviceBean

object HomeDeviceRepository {

    /**
     * Keeps only SD-card category devices and orders them with DeviceDisplayOrderComparator.
     */
    fun getHomeDevices(homeId: Long): List<DeviceBean> {
        return TuyaHomeSdk.getDataInstance().getHomeBean(homeId)?.deviceList
            ?.filter { StorageCategoryUtil.isSdCardCategory(it.getProductBean().category) }
            ?.sortedWith(DeviceDisplayOrderComparator())
            ?: mutableListOf()
    }

    fun getDevice(devId: String): DeviceBean? {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
    }

    fun getHomeDeviceList(homeId: Long): List<DeviceBean> {
        return TuyaHomeSdk.getDataInstance().getHomeBean(homeId)?.deviceList ?: mutableListOf()
    }

    fun getDeviceRoom(devId: String): RoomBean? {
        return TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId)
    }

    /**
     * Sorts by homeDisplayOrder, descending: orders 3 and 7 put 7 first, and a missing order sorts
     * last.
     */
    class DeviceDisplayOrderComparator : Comparator<DeviceBean> {
        override fun compare(source: DeviceBean?, target: DeviceBean?): Int =
            compareValues(target?.homeDisplayOrder, source?.homeDisplayOrder)
    }
}
