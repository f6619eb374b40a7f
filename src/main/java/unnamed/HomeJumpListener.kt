package unnamed

import android.app.Activity
import com.tuya.smart.home.sdk.bean.HomeBean

/**
 * A home-page handler that is handed the loaded home as well (HomeDataObserver does so); it has no
 * work of its own for an activity alone.
 */
abstract class HomeJumpListener : ActivityHandler() {

    abstract fun onHomeJump(activity: Activity, homeBean: HomeBean)

    override fun handle(activity: Activity) {
    }
}
