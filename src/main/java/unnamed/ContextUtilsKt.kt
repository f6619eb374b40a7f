/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers through baseContext,
 * giving null when the chain ends without one or, for findFragmentActivity, when it is not a
 * FragmentActivity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.fragment.app.FragmentActivity

fun Context.findActivity(): Activity? {
    var context: Context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }

    return null
}

fun Context.findFragmentActivity(): FragmentActivity? {
    return this.findActivity() as? FragmentActivity
}
