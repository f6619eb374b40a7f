package unnamed;

import android.content.Context;

/**
 * ToastUtil2 under the name the camera, album and group modules use.
 */
public class ToastUtil {

    public static void showToast(Context context, CharSequence text) {
        ToastUtil2.showToast(context, text);
    }

    public static void showToast(Context context, int textRes) {
        ToastUtil2.showToast(context, textRes);
    }

    public static void show(Context context, CharSequence text) {
        ToastUtil2.showToast(context, text);
    }

    public static void showResToast(Context context, int textRes) {
        ToastUtil2.showToast(context, textRes);
    }

    public static void shortToast(Context context, int textRes) {
        ToastUtil2.showToast(context, textRes);
    }
}
