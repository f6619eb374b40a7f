package unnamed

import android.view.View
import com.tuya.android.tracker.core.ViewTrackerAgent

/**
 * 复用的 OnClickListener，会自动调用 埋点SDK
 */
object TrackedClickListener : View.OnClickListener{

    /**
     * Stateless, so one instance serves every view; it only reports the click and does nothing
     * else.
     */
    override fun onClick(v: View) {
        ViewTrackerAgent.onClick(v)
    }
}
