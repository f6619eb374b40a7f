package com.tuya.smart.camera.uiview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A download's progress shown in a dialog: a bar, the percent with an optional text, and a cancel
 * button that tells the listener and closes the dialog.
 */
public class CloudProgressView {

    public interface OnCancelListener {
        void onCancel();
    }

    private final Context context;
    private final ProgressBar progressBar;
    private final TextView progressText;
    private final TextView cancelView;
    private Dialog dialog;
    private OnCancelListener cancelListener;

    public CloudProgressView(Context context) {
        this.context = context;
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressText = new TextView(context);
        cancelView = new TextView(context);
        cancelView.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        });
    }

    public void isShowCancel(boolean show) {
        cancelView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hideProgressText(boolean hide) {
        progressText.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setCancelTxt(String text) {
        cancelView.setText(text);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    /** progress in percent, text shown after it. */
    public void setProgressTxt(int progress, String text) {
        progressBar.setProgress(progress);
        progressText.setText(progress + "% " + text);
    }

    public void showDialog() {
        if (dialog == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(progressBar);
            layout.addView(progressText);
            layout.addView(cancelView);
            dialog = new Dialog(context);
            dialog.setCancelable(false);
            dialog.setContentView(layout);
        }
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void onDestroy() {
        dismiss();
        dialog = null;
    }
}
