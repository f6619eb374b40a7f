package unnamed;

import android.content.Context;

public final class ScreenUtil2 {
    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        return ScreenUtils.getScreenSize(context);
    }
}
