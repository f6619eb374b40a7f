package unnamed;

import android.content.Context;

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
}
