/*
 * Static helpers that read the display size, either as a width in density-independent units or as
 * raw pixel width and height.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenUtil {

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidthDp(Context context) {
        int screenWidth;
        int width;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager!=null){
            DisplayMetrics outMetrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;
            // Pixels divided by density, truncated: 1080 px at density 2.75 gives 392.7, returned
            // as 392. Without a window service the method returns 0.
            width = (int) (screenWidth / outMetrics.density);
            return width;
        }
        else return 0;
    }

    /** The screen's width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
