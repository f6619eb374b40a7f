package unnamed

import com.tuya.smart.android.base.utils.PreferencesUtil

/** Whole numbers kept in the app's preferences; a key never set reads 0. */
fun spPutInt(key: String, value: Int) = PreferencesUtil.set(key, value)

fun spGetInt(key: String): Int = PreferencesUtil.getInt(key)
