/*
 * Selects and orders the devices to show for one room id. filter returns an empty list for a null
 * input or a current-home role of zero or below; otherwise it delegates to roomDevices.
 * roomDevices picks devices by roomId and sorts them with one of two comparators. The family
 * service is looked up once at construction and is read on each filter call to find the current
 * home.
 */
package unnamed

import android.annotation.SuppressLint

import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homepage.device.management.presenter.IRoomDeviceFilter
import com.tuya.smart.homepage.view.bean.HomeItemUIBean

import java.util.Collections
import java.util.Comparator

/**
 * 房间设备过滤框架，按排序规则形成需要的设备列表
 */

class RoomDeviceFilter constructor(val roomId: Long) : IRoomDeviceFilter {
    private var familyService: AbsFamilyService? = null

    init {
        // A missing service leaves this null, which getCurrentHomeRole treats as having no current
        // home.
        familyService = MicroContext
            .getServiceManager()
            .findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService?
    }


    /**
     * Returns -999 when there is no service, no current home id, no provider, no home bean or no
     * role, so filter rejects all of these cases.
     */
    private fun getCurrentHomeRole(): Int {
        val familyId = familyService?.getCurrentHomeId() ?: 0L
        if (familyId == 0L) {
            return -999
        }
        return HomePageDeviceProvider.getInstance()?.getHomeBean(familyId)?.role ?: -999
    }

    @SuppressLint("JavaChineseString")
    override fun filter(deviceUiList: List<HomeItemUIBean>?): List<HomeItemUIBean>? {
        val roomDeviceList: MutableList<HomeItemUIBean> = ArrayList()
        // A null input yields an empty mutable list, never null.
        if (deviceUiList == null) {
            return roomDeviceList
        }
        if(getCurrentHomeRole() <= 0){
            return roomDeviceList
        }
        return roomDevices(deviceUiList)
    }

    /** The room's devices in the room's order, whatever the role: the home list's room pages. */
    fun roomDevices(deviceUiList: List<HomeItemUIBean>): List<HomeItemUIBean> {
        val roomDeviceList: MutableList<HomeItemUIBean> = ArrayList()
        // -1 lists every device, -2 lists none, any other id lists that room's devices
        if (roomId == -1L) {
            roomDeviceList.addAll(deviceUiList)
            if (roomDeviceList.size > 1) {
                // The all-devices list is ordered by client sort id, highest first.
                Collections.sort(roomDeviceList, clientSortComparator)
            }
        } else if (roomId != -2L) {
            for (item in deviceUiList) {
                val roomBelongs = item.getRoomBelongList()
                // A device with a null room list never matches.
                val match = roomBelongs != null && roomBelongs.contains(roomId)
                if (match) {
                    roomDeviceList.add(item)
                }
            }
            //对设备排一下序
            if (roomDeviceList.size > 1) {
                Collections.sort(roomDeviceList, roomSortComparator)
            }
        }
        return roomDeviceList
    }

    private class RoomSortComparator : Comparator<HomeItemUIBean> {
        override fun compare(lhs: HomeItemUIBean, rhs: HomeItemUIBean): Int {
            // Sorts ascending by room sort id; for example, ids 1, 3, 2 become 1, 2, 3.
            if (rhs.getRoomSortId() > lhs.getRoomSortId()){
                return -1
            }else if(rhs.getRoomSortId()  ==  lhs.getRoomSortId()){
                return 0
            }
            return 1
        }
    }

    private val roomSortComparator = RoomSortComparator()


    //客户端排序
    private class ClientSortComparator : Comparator<HomeItemUIBean> {
        override fun compare(lhs: HomeItemUIBean, rhs: HomeItemUIBean): Int {
            // Sorts descending by client sort id; for example, ids 1, 3, 2 become 3, 2, 1.
            // Collections.sort is stable, so equal ids keep their input order.
            if (rhs.getClientSortId() > lhs.getClientSortId()){
                return 1
            }else if(rhs.getClientSortId()  ==  lhs.getClientSortId()){
                return 0
            }
            return -1
            }
    }

    private val clientSortComparator = ClientSortComparator()
}
