package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

/** The dialog that asks the user to confirm a log-in; the listener hears the answer. */
public class ConfirmDialogHelper {
    private final Context context;
    private final BooleanConfirmAndCancelListener listener;
    private AlertDialog dialog;

    public ConfirmDialogHelper(Context context, BooleanConfirmAndCancelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        dismiss();
        dialog = FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R_string.login_btn_login), null,
                context.getString(android.R.string.ok), context.getString(android.R.string.cancel), listener);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
