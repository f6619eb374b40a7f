/*
 * Wraps android.util.Log behind one global switch. While enabled is false, which is its starting
 * value, every level method returns without logging. Otherwise each method passes the tag, message
 * and optional throwable to the matching Log call, and the tag defaults to "TuyaCrash".
 */
package unnamed

import android.annotation.SuppressLint
import android.util.Log

@SuppressLint("all")
object TuyaLogger {
    @JvmField
    var enabled = false

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String = "TuyaCrash", msg: String, tr: Throwable? = null) {
        if (!enabled) return
        if (tr == null) Log.d(tag, msg) else Log.d(tag, msg, tr)
    }

    @JvmStatic
    @JvmOverloads
    fun info(tag: String = "TuyaCrash", msg: String, tr: Throwable? = null) {
        if (!enabled) return
        if (tr == null) Log.i(tag, msg) else Log.i(tag, msg, tr)
    }

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String = "TuyaCrash", msg: String, tr: Throwable? = null) {
        if (!enabled) return
        if (tr == null) Log.w(tag, msg) else Log.w(tag, msg, tr)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String = "TuyaCrash", msg: String, tr: Throwable? = null) {
        if (!enabled) return

        if (tr == null) Log.e(tag, msg) else Log.e(tag, msg, tr)
    }

    /**
     * This has the same effect as assigning the JvmField directly.
     */
    fun setEnabled(value: Boolean) {
        enabled = value
    }
}
