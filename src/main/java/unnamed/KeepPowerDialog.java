package unnamed;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog that asks to keep the camera powered while it works (the card being
 * formatted).
 */
public class KeepPowerDialog {
    public final Context context;
    public Dialog dialog;
    public TextView message;
    public ProgressBar progress;

    public KeepPowerDialog(Context context) {
        this.context = context;
    }

    /** Builds the dialog: a message over a progress bar from 0 to 100. */
    public void create() {
        dialog = new Dialog(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        message = new TextView(context);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setMax(100);
        box.addView(message);
        box.addView(progress);
        dialog.setContentView(box);
    }

    /** Whether the dialog stays until it is closed by code. */
    public void setKeepShowing(boolean keep) {
        dialog.setCancelable(!keep);
        dialog.setCanceledOnTouchOutside(!keep);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    /** The colour of the done part of the bar. */
    public void setProgressColor(int color) {
        progress.setProgressTintList(ColorStateList.valueOf(color));
    }

    /** The colour of the rest of the bar. */
    public void setProgressBackgroundColor(int color) {
        progress.setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void show() {
        dialog.show();
    }

    /** Moves the bar to percent over duration milliseconds. */
    public void animateProgress(int percent, long duration) {
        ObjectAnimator.ofInt(progress, "progress", progress.getProgress(), percent).setDuration(duration).start();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
