package unnamed;

import android.widget.EditText;

public final class LoginUtils {
    /** Puts the focus on the field that a log-in error is about and selects its text. */
    public static void highlightField(EditText field) {
        field.requestFocus();
        field.selectAll();
    }
}
