package unnamed;

import android.content.Context;

/** Short tips shown as toasts. */
public final class TipToastHelper {
    private TipToastHelper() {
    }

    public static void showTip(Context context, CharSequence text) {
        ToastUtil2.showToast(context, text);
    }
}
