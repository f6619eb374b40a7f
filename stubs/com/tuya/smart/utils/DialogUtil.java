// Stand-in for the vendor UI library's dialog helper (com.tuya.smart.utils.DialogUtil): a plain
// alert dialog with a message, the given positive button and a cancel button, both reported to the
// listener.
package com.tuya.smart.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class DialogUtil {
    public static AlertDialog c(Context context, String message, String positiveText, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();
    }

    /**
     * A titled question with the given confirm and cancel buttons and, when neutralText is not
     * empty, a third one; every button is reported to the listener. The caller shows it.
     */
    public static AlertDialog createConfirmDialog(Context context, String title, String message, String confirmText,
                                                  String cancelText, String neutralText, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, listener)
                .setNegativeButton(cancelText, listener);
        if (neutralText != null && !neutralText.isEmpty()) {
            builder.setNeutralButton(neutralText, listener);
        }
        return builder.create();
    }

    /** A question with OK and cancel, both reported to the listener. */
    public static AlertDialog showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return c(context, message, context.getString(android.R.string.ok), listener);
    }

    public interface SimpleInputDialogInterface {
        void onConfirm(DialogInterface dialog, String input);

        void onCancel(DialogInterface dialog);
    }

    /** An input dialog holding the given text; cancelable tells whether back or a touch outside closes it. */
    public static AlertDialog showSimpleInputDialog(Context context, String title, String message, String inputText, boolean cancelable, final SimpleInputDialogInterface listener) {
        final EditText input = new EditText(context);
        input.setText(inputText);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(input)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onConfirm(d, input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel(d))
                .create();
        dialog.show();
        return dialog;
    }
}
