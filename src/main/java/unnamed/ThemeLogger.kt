/*
 * Logs info messages under TAG only while enabled is true; it starts disabled.
 */
package unnamed

import android.util.Log

object ThemeLogger {
    var enabled: Boolean = false

    var TAG = "Theme-Log"

    fun log(msg:String){
        if (!enabled) return
        Log.i(TAG,msg)
    }

}
