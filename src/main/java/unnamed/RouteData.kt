package unnamed

import android.os.Bundle

/** A route to open: its name, extras and request code. */
class RouteData(val url: String, val params: Bundle?, val requestCode: Int = -1)
