/*
 * Click listeners that report clicks to ViewTrackerAgent. The class reports and then runs its
 * wrapped action, while the companion object only reports and can be shared.
 */
package unnamed

import android.view.View

import com.tuya.android.tracker.core.ViewTrackerAgent

class TrackedClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        ViewTrackerAgent.onClick(v)
        // Reporting comes first, so the click is recorded even if the action throws.
        action.invoke(v)
    }

    /**
     * 复用的 OnClickListener，会自动调用 埋点SDK
     */
    companion object : View.OnClickListener {

        override fun onClick(v: View) {
            ViewTrackerAgent.onClick(v)
        }
    }
}
