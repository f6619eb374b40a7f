package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment

/** Told when the home page's fragment is ready in its activity. */
interface HomeFragmentCallback {
    fun onFragmentReady(activity: Activity, fragment: Fragment)
}
