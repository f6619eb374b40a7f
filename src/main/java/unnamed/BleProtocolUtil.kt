package unnamed

import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Frames of the timers kept on a BLE device, sent over its transparent data channel:
 * [command][timer id length][timer id], and to set a timer then [hour][minute][repeat days, one bit a
 * day from Sunday][1 on / 0 off][its data points as JSON]. The time is the one the device keeps (UTC).
 * The device answers [command][status], status 0 when done.
 */
object BleProtocolUtil {
    const val CMD_SET_TIMER: Byte = 1
    const val CMD_DELETE_TIMER: Byte = 2

    /** A device that the app reaches over BLE only, so that its timers are written to it by the app. */
    @JvmStatic
    fun isBleOnly(device: DeviceBean?): Boolean = device != null && device.isOnline && !device.isCloudOnline

    private fun head(command: Byte, timerId: String): ByteArray {
        val id = timerId.toByteArray(Charsets.UTF_8)
        return byteArrayOf(command, id.size.toByte()) + id
    }

    /** Null when there is no timer or device, or the timer has no id or no "HH:mm" time. */
    @JvmStatic
    fun getSetCommandBytes(timer: AlarmTimerBean?, device: DeviceBean?): ByteArray? {
        val time = timer?.time ?: return null
        val id = timer.timerId ?: return null
        if (device == null || !time.matches(Regex("\\d{2}:\\d{2}"))) {
            return null
        }
        var days = 0
        timer.loops?.forEachIndexed { day, flag -> if (flag == '1') days = days or (1 shl day) }
        return head(CMD_SET_TIMER, id) + byteArrayOf(
            time.substring(0, 2).toInt().toByte(), time.substring(3, 5).toInt().toByte(),
            days.toByte(), if (timer.status == 1) 1 else 0
        ) + (timer.value ?: "{}").toByteArray(Charsets.UTF_8)
    }

    @JvmStatic
    fun getDeleteCommandBytes(timerId: String): ByteArray = head(CMD_DELETE_TIMER, timerId)

    /** The device's answer without its command byte: the status first. */
    @JvmStatic
    fun parserReceiveData(data: ByteArray): ByteArray = data.copyOfRange(1, data.size)
}
