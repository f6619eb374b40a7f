/*
 * Log helpers that write at info or error level under the tag "tyScan_" plus specialTag, so a null
 * specialTag gives "tyScan_null".
 */
package unnamed

import com.tuya.smart.android.common.utils.L

fun logInfo(msg: String, specialTag: String? = "") {
    L.i("tyScan_$specialTag", msg)
}

fun logError(msg: String, specialTag: String? = "") {
    L.e("tyScan_$specialTag", msg)
}

fun trackError(msg: String, specialTag: String? = "") {
    logError(msg, specialTag)
}

fun track(msg: String, specialTag: String? = "") {
    "tyScan_${specialTag}"
}
