// Stand-in for the vendor UI library's dialog helper (com.tuya.smart.utils.DialogUtil): a plain
// alert dialog with a message, the given positive button and a cancel button, both reported to the
// listener.
package com.tuya.smart.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
    public static AlertDialog c(Context context, String message, String positiveText, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();
    }
}
