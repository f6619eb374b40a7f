package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Short tips shown as toasts. */
public final class TipToastHelper {
    private TipToastHelper() {
    }

    public static void showTip(Context context, CharSequence text) {
        ToastUtil2.showToast(context, text);
    }

    /** A tip of the given kind; the kind is put before the text. */
    public static void show(Context context, CharSequence text, ToastPosition position) {
        ToastUtil2.showToast(context, (position == ToastPosition.RIGHT ? "\u2713 " : "! ") + text);
    }

    /** A plain tip shown for the given length (Toast.LENGTH_SHORT or LENGTH_LONG). */
    public static void show(Context context, CharSequence text, int duration) {
        android.widget.Toast.makeText(context, text, duration).show();
    }

    /** A tip of the kind whose icon is given (see ToastPosition.resId); another icon gives a plain tip. */
    public static void showTipWithPosition(Context context, CharSequence text, int iconRes) {
        for (ToastPosition position : ToastPosition.values()) {
            if (position.getResId() == iconRes) {
                show(context, text, position);
                return;
            }
        }
        showTip(context, text);
    }

    /** A toast for the caller to place and show. */
    public static Toast createToast(Context context, CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        return toast;
    }

    /** A success or warning toast, shown; the caller may cancel it. */
    public static Toast showToast(Context context, CharSequence text, ToastPosition position) {
        Toast toast = Toast.makeText(context.getApplicationContext(), (position == ToastPosition.RIGHT ? "\u2713 " : "! ") + text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
