package unnamed;

import android.app.Dialog;
import android.content.Context;

/** The dialog that FamilyDialogBuilder shows; it holds the content body it was built with. */
public class DpBottomSheetDialog extends Dialog {

    public BaseDialog content;

    public DpBottomSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void bindContent(BaseDialog content) {
        this.content = content;
    }
}
