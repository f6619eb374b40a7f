package unnamed

import android.view.View

import com.tuya.android.tracker.core.ViewTrackerAgent

class TrackedClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        // The click is tracked before the action runs, so it is recorded even if the action
        // throws.
        ViewTrackerAgent.onClick(v)
        action.invoke(v)
    }
}
