/*
 * Gates Android logcat output behind one switch: each of the four level methods returns at once
 * unless enabled is true, then writes at its own level with the tag, which defaults to NovaApm,
 * and passes the throwable to Log only when one is given.
 */
package unnamed

import android.util.Log

object ApmLogger {
    /**
     * Starts false, so nothing is logged until a caller sets it to true.
     */
    var enabled: Boolean = false

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String = "NovaApm", msg: String, tr: Throwable? = null) {
        if (!enabled) return
        if (tr == null) {
            Log.d(tag, msg)
        } else {
            Log.d(tag, msg, tr)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun info(tag: String = "NovaApm", msg: String, tr: Throwable? = null) {
        if (!enabled) return
        if (tr == null) {
            Log.i(tag, msg)
        } else {
            Log.i(tag, msg, tr)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String = "NovaApm", msg: String, tr: Throwable? = null) {
        if (!enabled) return
        if (tr == null) {
            Log.w(tag, msg)
        } else {
            Log.w(tag, msg, tr)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String = "NovaApm", msg: String, tr: Throwable? = null) {
        if (!enabled) return
        if (tr == null) {
            Log.e(tag, msg)
        } else {
            Log.e(tag, msg, tr)
        }
    }
}
