package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

/** Converts density-independent pixels to pixels with the display's own density. */
public final class DpUtils {
    private DpUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }
}
