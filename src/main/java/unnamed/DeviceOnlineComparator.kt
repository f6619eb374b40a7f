/*
 * Sorts online devices first: false sorts before true, so negated isOnline puts online first. Any
 * element that is not a GroupDeviceDetailBean makes compare throw ClassCastException.
 */
package unnamed

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean

import java.util.Comparator

class DeviceOnlineComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as GroupDeviceDetailBean).isOnline.not(), (second as GroupDeviceDetailBean).isOnline.not())
    }
}
