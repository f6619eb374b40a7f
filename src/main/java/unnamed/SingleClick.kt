package unnamed

import android.os.SystemClock
import android.view.View

/** Clicks closer than this to the one handled before are taken as the same tap and dropped. */
private const val SINGLE_CLICK_INTERVAL_MS = 500L

/** Runs the action on a click, once for a quick double tap. */
fun View.onSingleClick(action: (View) -> Unit) {
    var last = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= SINGLE_CLICK_INTERVAL_MS) {
            last = now
            action(view)
        }
    }
}
