package unnamed;

import android.content.Context;

/** The title slot of a family dialog: a body whose view FamilyDialogBuilder puts above the content. */
public abstract class TitleProvider extends BaseDialog {

    public TitleProvider(Context context, int layoutId) {
        super(context, layoutId);
    }
}
