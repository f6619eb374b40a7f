/*
 * Converts dp to pixels by screen density, adding 0.5 without rounding: 10dp at density 2 gives
 * 20.5.
 */
package unnamed;

import android.content.Context;

public class DensityUtil3 {
    public static float dpToPx(Context context, float dp) {
    return dp * context.getResources().getDisplayMetrics().density + 0.5f;
}
}
