/*
 * Stores ints by key. A stored zero reads back as defValue; for example, a stored 0 with defValue
 * 5 returns 5.
 */
package unnamed

import android.content.Context

object IntPrefs {

    fun setIntValue(context: Context, key: String, value: Int) {
        spPutInt(key, value)
    }

    fun getIntValue(context: Context, key: String, defValue: Int): Int =
        spGetInt(key).takeUnless { it == 0 } ?: defValue
}
