/*
 * Converts a dp value to pixels with the system display density, adding 0.5 without truncating, so
 * at density 2.0, 10.dp gives 20.5.
 */
package unnamed

import android.content.res.Resources

val Int.dp : Float
    get() = (this * Resources.getSystem().displayMetrics.density+0.5f)

val Float.dp : Float
    get() = (this * Resources.getSystem().displayMetrics.density+0.5f)
