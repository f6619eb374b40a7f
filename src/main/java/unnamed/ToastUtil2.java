package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts on the main screen; an empty text shows nothing. A new toast replaces the one
 * shown.
 */
public class ToastUtil2 {
    private static Toast current;

    public static void showToast(Context context, CharSequence text) {
        makeToast(context, text, Toast.LENGTH_SHORT, -1, 0, 0);
    }

    public static void showToast(Context context, int textRes) {
        if (context != null) {
            showToast(context, context.getString(textRes));
        }
    }

    public static synchronized void makeToast(Context context, CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        cancel();
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
        current = toast;
    }

    public static synchronized void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    public static void show(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void show(Context context, int textRes) {
        showToast(context, textRes);
    }

    public static void showShort(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showShort(Context context, int textRes) {
        showToast(context, textRes);
    }

    public static void showShortToast(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showText(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showToastText(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showToastRes(Context context, int textRes) {
        showToast(context, textRes);
    }

    public static void showMessage(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showWarning(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showWarning(Context context, int textRes) {
        showToast(context, textRes);
    }

    public static void showError(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showErrorToast(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showTip(Context context, int textRes) {
        showToast(context, textRes);
    }

    public static void showTipToast(Context context, int textRes) {
        showToast(context, textRes);
    }
}
