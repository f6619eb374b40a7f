package unnamed;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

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
}
