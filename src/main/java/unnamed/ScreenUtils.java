package unnamed;

import android.content.Context;
import android.view.WindowManager;

public class ScreenUtils {
    
    /**
     * Returns the shorter side of the default display in pixels, so the result is the same in
     * either orientation.
     */
    public static int getMinScreenSide(Context context) {
        int side;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int widthPixels = windowManager.getDefaultDisplay().getWidth();
        int heightPixels = windowManager.getDefaultDisplay().getHeight();
        if (widthPixels > heightPixels) {
            side = heightPixels;
        } else {
            side = widthPixels;
        }
        return side;
    }

    /** Width and height of the display in pixels. */
    public static int[] getScreenSize(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** True unless the activity's window is full screen (no status bar shown). */
    public static boolean hasStatusBar(android.app.Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    /** Height of the display in pixels. */
    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Width of the display in pixels, in the current orientation. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the display in pixels, in the current orientation. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
