package unnamed

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService

/**
 * Follows the home's device limit (the "device_limit" block) for the owner's lifetime; 200 until the
 * block answers.
 */
class FamilyChangeWatcher(private val owner: LifecycleOwner) {
    var deviceLimit: Int = 200
        private set

    fun observe() {
        val service = ServiceLocator.findService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?
        service?.apply {
            observeBlockWithOwner("device_limit", Observer<Int> { limit -> deviceLimit = limit }, owner)
            executeBlock("device_limit", Bundle().apply { putString("action", "get") })
        }
    }
}
