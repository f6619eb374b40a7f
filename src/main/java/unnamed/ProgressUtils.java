package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.ProgressView;

/** The one progress dialog of a panel load: a title, a progress bar and a message. */
public final class ProgressUtils {
    private static Dialog dialog;
    private static ProgressView progressView;
    private static Activity owner;

    private ProgressUtils() {
    }

    public static void show(Activity activity, int barColor, int textColor, int trackColor, String title, String message,
                            ProgressView.OnAnimationFinishListener listener) {
        dismiss();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        if (!TextUtils.isEmpty(title)) {
            layout.addView(text(activity, title, textColor));
        }
        progressView = new ProgressView(activity, barColor, trackColor);
        progressView.setOnAnimationFinishListener(listener);
        layout.addView(progressView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 12));
        layout.addView(text(activity, message, textColor));
        dialog = new Dialog(activity);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        owner = activity;
        dialog.show();
    }

    private static TextView text(Activity activity, String value, int color) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextColor(color);
        return view;
    }

    /** Moves the bar of the dialog shown over this activity. */
    public static void setProgress(Activity activity, int progress) {
        if (progressView != null && owner == activity) {
            progressView.setProgress(progress);
        }
    }

    public static void reset(Activity activity) {
        setProgress(activity, 0);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        progressView = null;
        owner = null;
    }
}
