/*
 * Two extensions: getting the Application from a fragment's context, and formatting seconds as
 * zero-padded minutes and seconds.
 */
package unnamed

import android.app.Application
import androidx.fragment.app.Fragment

fun Fragment.requireApplication(): Application =
    context!!.applicationContext as Application


// Formats a number of seconds as mm:ss.
fun Long.formatDuration(): String {
        var minutes = this / 60
        var seconds = this % 60
        // Padding only adds a zero below 10, and minutes have no cap: 3725 seconds gives 62:05.
        if (minutes <= 9) {
            if (seconds <= 9) {
                return String.format("0%s:0%s", minutes, seconds)
            }
            return String.format("0%s:%s", minutes, seconds)
        } else {
            if (seconds <= 9) {
                return String.format("%s:0%s", minutes, seconds)
            }
            return String.format("%s:%s", minutes, seconds)
        }
    }
