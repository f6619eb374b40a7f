/*
 * Decides whether a timer id refers to a group or a single device. Both methods parse the id as a
 * Long and ask mService for a group bean, so a found group picks the group value. A missing group
 * or a non-numeric id picks the device value. For example, "abc" throws NumberFormatException,
 * which is logged, and the result is DEVICE. The two methods differ only in the enum they return.
 */
package unnamed

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum
import com.tuya.smart.home.sdk.constant.TimerTypeEnum
import com.tuya.smart.timer.sdk.AbsTimerService

/**
 * 定时抽象接口
 *
 */
abstract class TimerRepository2(val mService: AbsTimerService) {

    /**
     * 返回当前的设备类型：设备（DEVICE）还是组（GROUP）
     */
    fun resolveTimerDeviceType(id: String): TimerDeviceTypeEnum {
        return try {
            mService.getGroupBean(java.lang.Long.parseLong(id))
                ?.let { TimerDeviceTypeEnum.GROUP }
                ?: TimerDeviceTypeEnum.DEVICE
        } catch (e: NumberFormatException) {
            L.e("AbsTimerRepository", "String to Long failed,it's a device")
            TimerDeviceTypeEnum.DEVICE
        }

    }

    /**
     * 返回当前的设备类型：设备（DEVICE）还是组（GROUP）
     */
    fun resolveTimerType(id: String): TimerTypeEnum {
        // The same group lookup, but it returns TimerTypeEnum, where a group maps to DEVICE_GROUP.
        return try {
            mService.getGroupBean(java.lang.Long.parseLong(id))
                ?.let { TimerTypeEnum.DEVICE_GROUP } ?: TimerTypeEnum.DEVICE
        } catch (e: NumberFormatException) {
            L.e("AbsTimerRepository", "String to Long failed")
            TimerTypeEnum.DEVICE
        }

    }


}
