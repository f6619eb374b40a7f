package unnamed

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService

/**
 * Follows the home's device limit (the "device_limit" block) for the owner's lifetime, or from
 * start to stop when there is no owner; 200 until the block answers.
 */
class FamilyChangeWatcher(private val owner: LifecycleOwner?) {
    var deviceLimit: Int = 200
        private set

    /** How many devices the home may hold (the auto discovery's name for the device limit). */
    fun getRoomLimit(): Int = deviceLimit

    private val limitObserver = Observer<Int> { limit -> deviceLimit = limit }

    private val service: AbsHomeCommonLogicService?
        get() = ServiceLocator.findService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?

    fun observe() {
        service?.apply {
            if (owner != null) observeBlockWithOwner("device_limit", limitObserver, owner)
            else observeBlock("device_limit", limitObserver)
            executeBlock("device_limit", Bundle().apply { putString("action", "get") })
        }
    }

    fun start() = observe()

    fun stop() {
        if (owner == null) service?.observeBlockForever("device_limit", limitObserver)
    }
}
