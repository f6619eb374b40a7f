package unnamed

import android.content.Context
import android.content.Intent

/** Companion base of a screen that builds the intent which opens it; its own start functions put the extras. */
abstract class ActivityLauncher {
    abstract fun createIntent(context: Context): Intent
}
