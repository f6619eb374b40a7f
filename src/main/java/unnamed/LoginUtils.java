package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;

public final class LoginUtils {
    /** Puts the focus on the field that a log-in error is about and selects its text. */
    public static void highlightField(EditText field) {
        field.requestFocus();
        field.selectAll();
    }

    /** Shakes the view that holds a wrong input. */
    public static void highlightError(View view) {
        TranslateAnimation shake = new TranslateAnimation(0, 10 * view.getResources().getDisplayMetrics().density, 0, 0);
        shake.setDuration(400);
        shake.setInterpolator(new CycleInterpolator(3));
        view.startAnimation(shake);
    }

    /** On a pad the guide's buttons keep a phone's width (375 dp) instead of the screen's. */
    public static void adaptButtonLayout(LinearLayout layout) {
        if (layout == null || !ScreenUtil2.isPad()) {
            return;
        }
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        lp.width = DensityUtils.dp2px(layout.getContext(), 375.0F);
        layout.setLayoutParams(lp);
    }
}
