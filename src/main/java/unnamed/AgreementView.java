package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.tuya.smart.android.base.utils.PreferencesUtil;

/**
 * The privacy policy and service agreement that a user agrees before a log-in from the guide.
 * Agreeing (or having agreed before) runs the given listener.
 */
public class AgreementView {
    private final Context context;
    private final View.OnClickListener onAgree;
    private String account;
    private boolean agreed;

    public AgreementView(Context context, String account, boolean agreed, View.OnClickListener onAgree) {
        this.context = context;
        this.account = account;
        this.agreed = agreed;
        this.onAgree = onAgree;
    }

    /** The account that the agreement is asked for. */
    public void setAccount(String account) {
        this.account = account;
    }

    public void show() {
        if (agreed || PreferencesUtil.getBoolean("user_agree_terms", false)) {
            onAgree.onClick(null);
            return;
        }
        String message = context.getString(R_string.privacy) + " / " + context.getString(R_string.service_agreement);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(account == null || account.isEmpty() ? null : account)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    agreed = true;
                    PreferencesUtil.set("user_agree_terms", true);
                    onAgree.onClick(((AlertDialog) d).getButton(which));
                })
                .create();
        dialog.show();
    }
}
