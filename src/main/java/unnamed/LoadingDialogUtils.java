package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's one loading dialog: a spinner (with an optional message, or a given layout) over the
 * current screen. Showing it again replaces the one shown; dismissing closes it.
 */
public class LoadingDialogUtils {
    private static Dialog dialog;

    public static Dialog showLoading(Context context) {
        return showWithMessage(context, null);
    }

    /** The loading dialog with a title; an empty title shows the spinner alone. */
    public static Dialog showLoading(Context context, String title) {
        return showWithMessage(context, title == null || title.isEmpty() ? null : title);
    }

    /** How much the screen behind the shown dialog is dimmed, and how opaque the dialog is. */
    public static synchronized void setDimAmountAndAlpha(float dimAmount, float alpha) {
        if (dialog != null && dialog.getWindow() != null) {
            android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.dimAmount = dimAmount;
            params.alpha = alpha;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public static Dialog show(Context context) {
        return showLoading(context);
    }

    /** Shows the loading dialog with the text of this string resource. */
    public static Dialog show(Context context, int messageRes) {
        return showWithMessage(context, context.getString(messageRes));
    }

    public static Dialog showLoading(Context context, int messageRes) {
        return show(context, messageRes);
    }

    public static synchronized boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static Dialog showLoadingDialog(Context context) {
        return showLoading(context);
    }

    public static Dialog showWithMessage(Context context, String message) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 48);
        box.setBackgroundColor(Color.argb(0xCC, 0x22, 0x24, 0x2C));
        box.addView(new ProgressBar(context));
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            box.addView(text);
        }
        return showView(context, box);
    }

    public static Dialog showLayoutDialog(Context context, int layoutRes) {
        return showView(context, LayoutInflater.from(context).inflate(layoutRes, null));
    }

    private static synchronized Dialog showView(Context context, View view) {
        dismiss();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(view);
        d.setCancelable(false);
        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        d.show();
        dialog = d;
        return d;
    }

    public static synchronized void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException | IllegalStateException e) {
                    // the screen it was shown on is already gone
                }
            }
            dialog = null;
        }
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static void dismissLoadingDialog() {
        dismiss();
    }

    public static void hide() {
        dismiss();
    }

    public static void hideLoading() {
        dismiss();
    }
}
