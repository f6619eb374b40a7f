/*
 * Keeps one process-wide list of activities and one list of device relations in a shared object.
 * Callers add and remove activities themselves, and finishAllActivities finishes each registered
 * activity that is not already finishing.
 */
package unnamed

import android.app.Activity
import com.welvibex.smart.bean.DeviceRelationBean

object AppActivityRegistry {
    val activities: MutableList<Activity> = mutableListOf()
    val deviceRelations: MutableList<DeviceRelationBean> = mutableListOf()

    /**
     * Replaces the stored relations wholesale, so a null or empty list leaves the registry with no
     * relations.
     */
    fun setDeviceRelations(list: List<DeviceRelationBean>?) {
        deviceRelations.clear()
        list?.takeIf { it.isNotEmpty() }?.let { deviceRelations.addAll(it) }
    }

    val deviceIds: List<String>
        get() = deviceRelations.map { it.getDevId() }

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun finishAllActivities() {
        for (activity in activities) {
            if (activity != null && !activity.isFinishing) {
                activity.finish()
            }
        }
    }



}
