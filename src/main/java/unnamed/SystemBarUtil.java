package unnamed;

import android.view.View;
import android.view.Window;

/** Status bar look of a window. */
public final class SystemBarUtil {
    private SystemBarUtil() {
    }

    /** light: dark icons on a light status bar; otherwise light icons. Other UI flags are kept. */
    public static void setLightStatusBar(Window window, boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
