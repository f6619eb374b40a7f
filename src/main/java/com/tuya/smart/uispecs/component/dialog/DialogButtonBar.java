package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import unnamed.FooterProvider;
import unnamed.R;

/**
 * A dialog footer with a cancel and a confirm button. Each hands the content body's result to the
 * listener and closes the dialog when the listener returns true.
 */
public class DialogButtonBar extends FooterProvider {
    public final TextView cancelView;
    public final TextView confirmView;

    public DialogButtonBar(Context context, String cancelText, String confirmText, BooleanConfirmAndCancelListener listener) {
        this(context, cancelText, confirmText, listener, true);
    }

    /** showCancel false leaves the confirm button alone. */
    public DialogButtonBar(Context context, String cancelText, String confirmText,
                           BooleanConfirmAndCancelListener listener, boolean showCancel) {
        super(context, R.layout.uispecs_dialog_button_bar, listener);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        confirmView = rootView.findViewById(R.id.tv_confirm);
        cancelView.setText(cancelText);
        confirmView.setText(confirmText);
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancelView.setOnClickListener(v -> close(this.listener == null || this.listener.onCancel(result())));
        confirmView.setOnClickListener(v -> close(this.listener == null || this.listener.onConfirm(result())));
    }

    public void setButtonColors(int cancelColor, int confirmColor) {
        cancelView.setTextColor(cancelColor);
        confirmView.setTextColor(confirmColor);
    }

    /** Sets the confirm text in bold, as the step the dialog leads to. */
    public void setConfirmEmphasis(boolean emphasis) {
        confirmView.setTypeface(null, emphasis ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    /** "" when the content body has nothing to hand on. */
    private Object result() {
        Object result = valueProvider == null ? null : valueProvider.getResult();
        return result == null ? "" : result;
    }

    private void close(boolean close) {
        if (close && dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
