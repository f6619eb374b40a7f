package unnamed;

import android.content.Context;
import android.view.View;

/** The body of the permission explanation dialog: the view PermissionDialogHelper filled in. */
public class PermissionDialogView extends BaseDialog {

    public PermissionDialogView(Context context, View view) {
        super(context, view);
    }
}
