// Stand-in for the vendor UI-spec library's dialog helper: plain alert dialogs with a title, a
// message or a custom view, and confirm / cancel buttons.
package com.tuya.smart.uispecs.component.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public class FamilyDialogUtils {

    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    public interface ConfirmListener {
        void onConfirmClick();
    }

    public interface CancelListener {
        void onCancel();
    }

    /** Told which item of a list dialog was chosen, or that it was cancelled. */
    public interface SingleChooseListener {
        /** The item chosen; the list dialogs call this. Listeners implement it or onChoose. */
        default void r(int index) {
            onChoose(index);
        }

        default void onChoose(int index) {
        }

        default void onCancelClick() {
        }
    }

    /** Told the item ticked (e) and, on confirm, the item index as tag (false keeps the dialog open), or the cancel. */
    public interface SingleChooseConfirmAndCancelListener extends BooleanConfirmAndCancelListener {
        void e(Object tag);
    }

    /** A list of items to choose one from (title and message may be empty), with a cancel button. */
    public static AlertDialog b(Context context, String title, String message, String[] items, SingleChooseListener listener) {
        return d(context, title, message, items, context.getString(android.R.string.cancel), listener);
    }

    /** Items with one ticked (checked, -1 for none) and confirm / cancel buttons; confirm hands over the ticked index. */
    public static AlertDialog W(Context context, String title, String message, String[] items, int checked, String confirmText, String cancelText,
            boolean cancelable, boolean outsideCancelable, final SingleChooseConfirmAndCancelListener listener) {
        final int[] choice = {checked};
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    choice[0] = which;
                    listener.e(which);
                })
                .setPositiveButton(confirmText, (dialog, which) -> listener.onConfirm(choice[0]))
                .setNegativeButton(cancelText, (dialog, which) -> listener.onCancel(null))
                .setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        return dialog;
    }

    /** Told which item of a single-choice dialog was confirmed, or that it was cancelled. */
    public interface SingleChoiceDialogListener {
        void onCancelClick();

        void onChoiceConfirmed(int index);
    }

    /** A list with one item checked (checked); OK confirms the item checked then. */
    public static AlertDialog showSingleChoiceDialog(Context context, String title, String message, String[] items, int checked, final SingleChoiceDialogListener listener) {
        final int[] choice = {checked};
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, checked, (dialog, which) -> choice[0] = which)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onChoiceConfirmed(choice[0]))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancelClick());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    public static AlertDialog showSingleChooseDialog(Context context, String title, String message, String[] items, SingleChooseListener listener) {
        return d(context, title, message, items, context.getString(android.R.string.cancel), listener);
    }

    /** The same list; cancelable says whether a tap outside or back closes it. */
    public static AlertDialog showSingleChooseDialog(Context context, String title, String message, String[] items, boolean cancelable, SingleChooseListener listener) {
        AlertDialog dialog = showSingleChooseDialog(context, title, message, items, listener);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /** A list of items to choose one from, with a cancel button. */
    public static AlertDialog d(Context context, String title, String message, String[] items, String cancelText, final SingleChooseListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> listener.r(which))
                .setNegativeButton(cancelText, (dialog, which) -> listener.onCancelClick());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    /**
     * A list of items to tick, starting from checks; confirm hands the listener the ticks (the same
     * boolean array, as the user left it).
     */
    public static AlertDialog f0(Context context, String title, String[] items, boolean[] checks, final BooleanConfirmAndCancelListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMultiChoiceItems(items, checks, (dialog, which, isChecked) -> checks[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onConfirm(checks))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel(null));
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    public interface SaveListener {
        /** The entered text; false keeps the dialog open. Listeners implement it or onSave. */
        default boolean onConfirm(String text) {
            return onSave(text);
        }

        default boolean onSave(String text) {
            return true;
        }

        void onCancel();
    }

    /** An input dialog: title, message, the field's hint and starting text. */
    public static AlertDialog R(Context context, String title, String message, String hint, String text, String confirmText, String cancelText, final SaveListener listener) {
        final android.widget.EditText input = new android.widget.EditText(context);
        input.setHint(hint);
        input.setText(text);
        return showCustomViewDialog(context, title, message, confirmText, cancelText, false, input, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                return listener == null || listener.onConfirm(input.getText().toString());
            }

            @Override
            public boolean onCancel(Object o) {
                if (listener != null) {
                    listener.onCancel();
                }
                return true;
            }
        });
    }

    /** The input dialog; tip warns of a name over a length limit, and no caller limits the length, so it isn't shown. */
    public static AlertDialog S(Context context, String title, String message, String hint, String text, String confirmText, String cancelText, final SaveListener listener, String tip) {
        return R(context, title, message, hint, text, confirmText, cancelText, listener);
    }

    /** The input dialog under another short name. */
    public static AlertDialog U(Context context, String title, String message, String hint, String text, String confirmText, String cancelText, final SaveListener listener) {
        return R(context, title, message, hint, text, confirmText, cancelText, listener);
    }

    /** A list of items without title, with a cancel button. */
    public static AlertDialog e(Context context, String[] items, final SingleChooseListener listener) {
        return d(context, null, null, items, context.getString(android.R.string.cancel), listener);
    }

    /** The same input dialog under its full name. */
    public static AlertDialog showInputDialog(Context context, String title, String message, String hint, String text, String confirmText, String cancelText, final SaveListener listener) {
        return R(context, title, message, hint, text, confirmText, cancelText, listener);
    }

    /** The input dialog with its tip (see S), with the default buttons. */
    public static AlertDialog showInputDialog(Context context, String title, String message, String hint, String text, String tip, final SaveListener listener) {
        return S(context, title, message, hint, text, context.getString(android.R.string.ok), context.getString(android.R.string.cancel), listener, tip);
    }

    /** A list of items to choose one from, with a cancel button. */
    public static AlertDialog showChooseDialog(Context context, String title, String message, String[] items, boolean cancelable, SingleChooseListener listener) {
        AlertDialog dialog = d(context, title, message, items, context.getString(android.R.string.cancel), listener);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /** The confirm-and-cancel dialog under the UI kit's boolean name. */
    public static AlertDialog showBooleanConfirmDialog(Context context, String title, CharSequence message, String confirmText, String cancelText, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirmText, cancelText, cancelable, listener);
    }

    /** The input dialog with the system's OK and Cancel buttons. */
    public static AlertDialog showInputDialog(Context context, String title, String message, String hint, String text, final SaveListener listener) {
        return R(context, title, message, hint, text, context.getString(android.R.string.ok), context.getString(android.R.string.cancel), listener);
    }

    /** Title and message with the given confirm and cancel texts; cancelable: back and outside taps close it. */
    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, CharSequence message, boolean cancelable, String confirmText, String cancelText, final ConfirmAndCancelListener listener) {
        return z(context, title, message, null, cancelText, confirmText, cancelable, listener);
    }

    /** Title and message with confirm and cancel buttons; the second flag (outside taps) follows cancelable here. */
    public static AlertDialog showBooleanConfirmDialog(Context context, String title, CharSequence message, String confirmText, String cancelText, boolean cancelable, boolean outsideCancelable, BooleanConfirmAndCancelListener listener) {
        return showCustomViewDialog(context, title, message, confirmText, cancelText, cancelable, null, listener);
    }

    /** Title and message with one button (an empty or null second text leaves the other out). */
    public static AlertDialog showSingleButtonDialog(Context context, String title, CharSequence message, String confirmText, String cancelText, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        return showCustomViewDialog(context, title, message, confirmText, cancelText, cancelable, null, listener);
    }

    /** Title, message, a custom view and the given buttons; back and outside taps close it. */
    public static AlertDialog showCustomViewDialog(Context context, String title, CharSequence message, String confirmText, String cancelText, View view, BooleanConfirmAndCancelListener listener) {
        return showCustomViewDialog(context, title, message, confirmText, cancelText, true, view, listener);
    }

    /** Title and message with one OK button; the listener, when given, hears the OK. */
    public static AlertDialog showMessageDialog(Context context, String title, String message, final ConfirmListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        listener.onConfirmClick();
                    }
                }).create();
        dialog.show();
        return dialog;
    }

    /** Told the text entered in an input dialog; false keeps the dialog open. */
    public interface InputDialogListener {
        boolean onConfirm(String text);
    }

    /** An input dialog holding the given text, with cancel and confirm buttons. */
    public static AlertDialog showInputDialog(Context context, String title, String message, String text, String cancelText, String confirmText, final InputDialogListener listener) {
        return R(context, title, message, null, text, confirmText, cancelText, new SaveListener() {
            @Override
            public boolean onConfirm(String entered) {
                return listener.onConfirm(entered);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** A title alone, with the system's OK and Cancel buttons. */
    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, final ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, null, listener);
    }

    /** Title and message, with the system's OK and Cancel buttons. */
    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, CharSequence message, final ConfirmAndCancelListener listener) {
        return showCustomViewDialog(context, title, message, null, context.getString(android.R.string.cancel), context.getString(android.R.string.ok), listener);
    }

    /** Title and message, with the given confirm and cancel texts. */
    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, CharSequence message, String confirmText, String cancelText, final ConfirmAndCancelListener listener) {
        return showCustomViewDialog(context, title, message, null, cancelText, confirmText, listener);
    }

    /** The same confirm-and-cancel dialog under its short name. */
    public static AlertDialog n(Context context, String title, CharSequence message, String confirmText, String cancelText, BooleanConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirmText, cancelText, listener);
    }

    /** The custom-view dialog with its cancelable flag, under its short name. */
    public static AlertDialog d0(Context context, String title, CharSequence message, String confirmText, String cancelText, boolean cancelable, View view, BooleanConfirmAndCancelListener listener) {
        return showCustomViewDialog(context, title, message, confirmText, cancelText, cancelable, view, listener);
    }

    /** A custom view with two buttons, the cancel text first, under its short name. */
    public static AlertDialog y(Context context, String title, CharSequence message, View view, String cancelText, String confirmText, BooleanConfirmAndCancelListener listener) {
        return showCustomViewDialog(context, title, message, confirmText, cancelText, true, view, listener);
    }

    /** A custom view with two buttons (cancel text first) told to a plain listener, under its short name. */
    public static AlertDialog z(Context context, String title, CharSequence message, View view, String cancelText, String confirmText, boolean cancelable, final ConfirmAndCancelListener listener) {
        return showCustomViewDialog(context, title, message, confirmText, cancelText, cancelable, view, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                listener.onConfirmClick();
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                listener.onCancelClick();
                return true;
            }
        });
    }

    /** The confirm-and-cancel dialog with its cancelable flag, under its short name. */
    public static AlertDialog p(Context context, String title, CharSequence message, String confirmText, String cancelText, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirmText, cancelText, cancelable, listener);
    }

    /** As the next one, closing on the back key. */
    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, CharSequence message, String confirmText, String cancelText, BooleanConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirmText, cancelText, true, listener);
    }

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, CharSequence message, String confirmText, String cancelText, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        return showCustomViewDialog(context, title, message, confirmText, cancelText, cancelable, null, listener);
    }

    /** As above; the second flag (closing on an outside tap) follows cancelable here. */
    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, CharSequence message, String confirmText, String cancelText, boolean cancelable, boolean outsideCancelable, BooleanConfirmAndCancelListener listener) {
        return showCustomViewDialog(context, title, message, confirmText, cancelText, cancelable, null, listener);
    }

    /** A title, a custom view and one cancel button. */
    public static AlertDialog t(Context context, String title, CharSequence message, String confirmText, String cancelText, boolean cancelable, boolean outsideCancelable, BooleanConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirmText, cancelText, cancelable, outsideCancelable, listener);
    }

    public static AlertDialog showCustomViewDialog(Context context, String title, String cancelText, boolean cancelable, boolean outsideCancelable, View view, final CancelListener listener) {
        return showCustomViewDialog(context, title, null, null, cancelText, cancelable, view, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                if (listener != null) {
                    listener.onCancel();
                }
                return true;
            }
        });
    }

    /** Title and message with one button reading confirmText (the short name some screens call). */
    public static AlertDialog v(Context context, String title, CharSequence message, String confirmText, final ConfirmAndCancelListener listener) {
        return showConfirmDialog(context, title, message, confirmText, new ConfirmListener() {
            @Override
            public void onConfirmClick() {
                if (listener != null) {
                    listener.onConfirmClick();
                }
            }
        });
    }

    /** Confirm and cancel buttons with the given texts (the short name some screens call). */
    public static AlertDialog i(Context context, String title, CharSequence message, String confirmText, String cancelText, final ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirmText, cancelText, listener);
    }

    /** Title and message with the system's OK and Cancel buttons (the short name some screens call). */
    public static AlertDialog l(Context context, String title, CharSequence message, final ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, listener);
    }

    /** Title and message with the system's OK button only (the short name some screens call). */
    /** A message with an OK button that only closes it. */
    public static AlertDialog k(Context context, String title, CharSequence message) {
        return showConfirmDialog(context, title, message, new ConfirmListener() {
            @Override
            public void onConfirmClick() {
            }
        });
    }

    public static AlertDialog m(Context context, String title, CharSequence message, final ConfirmListener listener) {
        return showConfirmDialog(context, title, message, listener);
    }

    /** Title and message with the given buttons (an empty text leaves that button out); animatedIcon is the kit's icon animation, not shown here. */
    public static AlertDialog showConfirmDialog(Context context, String title, CharSequence message, String confirmText, String cancelText, boolean animatedIcon, BooleanConfirmAndCancelListener listener) {
        return showCustomViewDialog(context, title, message, confirmText, cancelText, false, null, listener);
    }

    /** Title and message with the system's OK button only. */
    public static AlertDialog showConfirmDialog(Context context, String title, CharSequence message, final ConfirmListener listener) {
        return showConfirmDialog(context, title, message, context.getString(android.R.string.ok), listener);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, CharSequence message, String confirmText, final ConfirmListener listener) {
        return showCustomViewDialog(context, title, message, confirmText, null, false, null, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        });
    }

    /** Title, message and a custom view; the buttons read cancelText and confirmText. */
    public static AlertDialog showCustomViewDialog(Context context, String title, CharSequence message, View view, String cancelText, String confirmText, final ConfirmAndCancelListener listener) {
        return showCustomViewDialog(context, title, message, confirmText, cancelText, false, view, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                return true;
            }
        });
    }

    /** As below; the second flag (closing on an outside tap) follows cancelable here. */
    public static AlertDialog showCustomViewDialog(Context context, String title, CharSequence message, String confirmText, String cancelText, boolean cancelable, boolean outsideCancelable, View view, BooleanConfirmAndCancelListener listener) {
        return showCustomViewDialog(context, title, message, confirmText, cancelText, cancelable, view, listener);
    }

    /**
     * Title, message and a custom view. An empty button text leaves that button out; a listener
     * that returns false keeps the dialog open; both get the dialog. cancelable: back and outside taps close it.
     */
    public static AlertDialog showCustomViewDialog(Context context, String title, CharSequence message, String confirmText, String cancelText, boolean cancelable, View view, final BooleanConfirmAndCancelListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            builder.setView(view);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            builder.setPositiveButton(confirmText, null);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, null);
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                View confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (confirm != null) {
                    confirm.setOnClickListener(v -> {
                        if (listener == null || listener.onConfirm(dialog)) {
                            dialog.dismiss();
                        }
                    });
                }
                View cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (cancel != null) {
                    cancel.setOnClickListener(v -> {
                        if (listener == null || listener.onCancel(dialog)) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /** Title and message with one button (the given text) that closes it and tells the listener. */
    public static AlertDialog showTipDialog(Context context, String title, String message, String confirmText, final ConfirmListener listener) {
        return showCustomViewDialog(context, title, message, confirmText, "", true, null, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        });
    }

    /** Title and message with one OK button that closes it. */
    public static AlertDialog showTipDialog(Context context, String title, String message) {
        return showCustomViewDialog(context, title, message, context.getString(android.R.string.ok), "", true, null, null);
    }

    /**
     * Told of a dp dialog's pages: a value confirmed, changed or selected on page position, and the
     * dialog closed with the values changed by page. The pages call c for a confirmed value.
     */
    public interface ConfirmReturnListener extends com.tuya.smart.uispecs.component.dialog.IDialogListener {
        void onConfirm(int position, Object result);

        void onChanged(int position, Object result);

        void onSelected(int position, Object data);

        void onDismiss(java.util.Map<Integer, Object> changeMap);

        default void c(int position, Object result) {
            onConfirm(position, result);
        }
    }
}
