package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/** The safe area of the page in front (insets of the status and navigation bars), in px. */
public class SafeAreaInsets {
    private int safeTop;
    private int safeBottom;
    private int safeLeft;
    private int safeRight;

    /** Read again from the activity's window each time a page comes to front. */
    public void update(Activity activity) {
        View decor = activity == null || activity.getWindow() == null ? null : activity.getWindow().getDecorView();
        WindowInsets insets = decor == null ? null : decor.getRootWindowInsets();
        if (insets == null) {
            safeTop = activity == null ? 0 : StatusBarUtil.getStatusBarHeight(activity);
            safeBottom = 0;
            safeLeft = 0;
            safeRight = 0;
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
            safeTop = bars.top;
            safeBottom = bars.bottom;
            safeLeft = bars.left;
            safeRight = bars.right;
        } else {
            safeTop = insets.getSystemWindowInsetTop();
            safeBottom = insets.getSystemWindowInsetBottom();
            safeLeft = insets.getSystemWindowInsetLeft();
            safeRight = insets.getSystemWindowInsetRight();
        }
    }

    public int getSafeTop() { return safeTop; }
    public int getSafeBottom() { return safeBottom; }
    public int getSafeLeft() { return safeLeft; }
    public int getSafeRight() { return safeRight; }
}
