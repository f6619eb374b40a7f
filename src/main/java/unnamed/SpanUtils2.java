/*
 * Sets a span over a range after removing any span of the same class that has identical start, end
 * and flags.
 */
package unnamed;

import android.text.Spannable;

public final class SpanUtils2 {
    /**
     * 把已经存在指定Span的spannable，替换成新的
     */
    public static void replaceSpan(Spannable spannable, Object spanOld, int start, int end, int flags) {
        Object[] spanArray = spannable.getSpans(start, end, spanOld.getClass());
        for (Object spanExits : spanArray) {
            int spanStart = spannable.getSpanStart(spanExits);
            int spanEnd = spannable.getSpanEnd(spanExits);
            int sapnFlags = spannable.getSpanFlags(spanExits);
            // Spans of that class that only overlap the range are kept; replacing 2..5 leaves an
            // existing span at 2..6 in place.
            if (spanStart == start && spanEnd == end && sapnFlags == flags) {
                spannable.removeSpan(spanExits);
            }
        }
        spannable.setSpan(spanOld, start, end, flags);
    }

}
