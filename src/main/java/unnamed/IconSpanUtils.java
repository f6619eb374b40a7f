/*
 * Builds styled text in which the first "%" of a string is drawn as an icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

public class IconSpanUtils {
    public static SpannableString createIconSpan(Context context, String sourceStr, int iconResId) {
        SpannableString sp = new SpannableString(sourceStr);
        // The drawable is given its intrinsic size as bounds so the span has a size to draw at.
        Drawable d = context.getResources().getDrawable(iconResId);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        IconImageSpan span = new IconImageSpan(d);
        // Only the first "%" is replaced: in "Tap % to add" it is at index 4, so the span covers
        // [4, 5). With no "%" the text comes back with no span.
        int startIndex = sourceStr.indexOf("%");
        if (startIndex == -1) {
            return sp;
        }
        sp.setSpan(span, startIndex, startIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
