package unnamed;

import android.content.Context;

public final class ScreenUtil2 {
    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        return ScreenUtils.getScreenSize(context);
    }

    /** Whether the app runs on a tablet (the pad layout check). */
    public static boolean isPad() {
        return PadLayoutUtils.isPad();
    }
}
