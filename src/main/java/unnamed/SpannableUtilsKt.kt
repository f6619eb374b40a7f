/*
 * Returns any text as a SpannableString coloured across its full length by a single
 * ForegroundColorSpan.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

fun CharSequence.applyForegroundColor(@ColorInt color: Int): CharSequence {
    val ss = SpannableString(this)
    ss.setSpan(ForegroundColorSpan(color), 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return ss
}
