package unnamed

import com.tuya.smart.android.common.utils.L

/** The app's tagged log: each level hands on to the SDK log. */
object Logger2 {
    @JvmStatic
    fun log(tag: String, msg: String) = L.i(tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = L.i(tag, msg)

    @JvmStatic
    fun debug(tag: String, msg: String) = L.d(tag, msg)

    @JvmStatic
    fun verbose(tag: String, msg: String) = L.v(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String) = L.e(tag, msg)

    fun i(tag: String, msg: String) = L.i(tag, msg)

    fun e(tag: String, msg: String) = L.e(tag, msg)
}
