/*
 * Footer for a confirm dialog made of a single text view. Tapping it passes the value provider's
 * result, or an empty string when there is no provider, to the listener's onConfirm. The dialog is
 * dismissed only when that call returns true.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public class FamilyFooterConfirmDialog extends FooterProvider {
    public String text;

    public FamilyFooterConfirmDialog(Context context, BooleanConfirmAndCancelListener listener, String text) {
        super(context, LayoutRes7.wiser_item_family_dialog_footer_confirm, listener);
        this.text = text;
        // Runs after text is assigned, so the view shows the text given to this constructor.
        bindClickListener();
    }

    public final void bindClickListener() {
        TextView tv = (TextView) rootView.findViewById(IdRes5.tv);
        tv.setText(text);
        ViewVisibilityUtils.setOnClickListener(tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener == null) {
                    return;
                }

                boolean ret = listener.onConfirm(valueProvider == null ? "" : valueProvider.getResult());
                // A false result from onConfirm leaves the dialog open.
                if (ret) {
                    if (dialog != null) {
                        dialog.dismiss();
                        // Dropping the reference makes a later tap skip dismiss.
                        dialog = null;
                    }
                }
            }
        });
    }
}
