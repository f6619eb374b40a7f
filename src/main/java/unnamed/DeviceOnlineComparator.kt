package unnamed

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean

import java.util.Comparator

class DeviceOnlineComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        // false sorts before true, so online comes first. Any other element type fails the cast.
        return compareValues((p0 as GroupDeviceDetailBean).isOnline.not(), (p1 as GroupDeviceDetailBean).isOnline.not())
    }
}
