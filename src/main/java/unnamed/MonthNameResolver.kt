/*
 * Extension that turns a Calendar month constant into a localized month label read from string
 * resources.
 */
package unnamed

import android.content.Context
import java.util.Calendar

public fun Int.getMonthName(context: Context): String {
    // Calendar months are zero-based, so 0 gives the January string and 11 the December string.
    // Any other value, such as 12 or -1, falls to else and returns an empty string.
    when (this) {
        Calendar.JANUARY -> return context.getString(MessageCenterStringRes.message_center_jan)
        Calendar.FEBRUARY -> return context.getString(MessageCenterStringRes.message_center_feb)
        Calendar.MARCH -> return context.getString(MessageCenterStringRes.message_center_mar)
        Calendar.APRIL -> return context.getString(MessageCenterStringRes.message_center_apr)
        Calendar.MAY -> return context.getString(MessageCenterStringRes.message_center_may)
        Calendar.JUNE -> return context.getString(MessageCenterStringRes.message_center_jun)
        Calendar.JULY -> return context.getString(MessageCenterStringRes.message_center_jul)
        Calendar.AUGUST -> return context.getString(MessageCenterStringRes.message_center_aug)
        Calendar.SEPTEMBER -> return context.getString(MessageCenterStringRes.message_center_sep)
        Calendar.OCTOBER -> return context.getString(MessageCenterStringRes.message_center_oct)
        Calendar.NOVEMBER -> return context.getString(MessageCenterStringRes.message_center_nov)
        Calendar.DECEMBER -> return context.getString(MessageCenterStringRes.message_center_dec)
        else -> return ""
    }
}
