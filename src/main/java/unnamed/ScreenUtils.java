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
}
