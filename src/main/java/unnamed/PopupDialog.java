package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;

/** A dialog that pops up over a screen; also tells whether the screen shows a navigation bar. */
public class PopupDialog extends Dialog {
    public PopupDialog(Context context) {
        super(context);
    }

    /** True when the display's real height is larger than the height the app may use. */
    public static boolean hasNavigationBar(Activity activity) {
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        return real.heightPixels > usable.heightPixels;
    }
}
