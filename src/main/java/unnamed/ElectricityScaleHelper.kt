/*
 * Stores a scene type in WiserPidUtil.mSceneDeviceDpType and reads it back. updateSceneType sets 4
 * for the day consumption name and 5 for the month one. adjustScale then replaces the caller's
 * scale with 1 or 0 when the device and data point pass the power tag electricity check.
 */
package unnamed

import android.app.Activity
import com.tuya.smart.wiserlib.WiserPidUtil

object ElectricityScaleHelper {
    /** The Java callers reach the object as ElectricityScaleHelper.instance. */
    @JvmField
    val instance = this

    /**
     * A null devId or a failed check returns originScale unchanged; with type 4 and a matching
     * device the result is 1 whatever originScale was.
     */
    fun adjustScale(originScale: Int, devId: String?, dpId: Long): Int {
        if (devId == null) return originScale
        return if (WiserPidUtil.judgePowerTagElectricityScene(devId, dpId) && WiserPidUtil.mSceneDeviceDpType == 4) {
            1
        } else if (WiserPidUtil.judgePowerTagElectricityScene(devId, dpId) && WiserPidUtil.mSceneDeviceDpType == 5){
            0
        } else originScale
    }

    /**
     * Any other name leaves the stored type untouched, so this must run before adjustScale or the
     * is checks read it.
     */
    fun updateSceneType(context: Activity, entityName: String) {
        if (context.getString(ErrorStringRes.wiser_day_consumption_amount) == entityName) {
            WiserPidUtil.mSceneDeviceDpType = 4
        } else if (context.getString(ErrorStringRes.wiser_month_consumption_amount) == entityName) {
            WiserPidUtil.mSceneDeviceDpType = 5
        }
    }

    fun isDayScene(): Boolean {
        return WiserPidUtil.mSceneDeviceDpType == 4
    }

    fun isMonthScene(): Boolean {
        return WiserPidUtil.mSceneDeviceDpType == 5
    }
}
