package unnamed;

import android.content.Context;

/** A dialog body holding one centred hint, bold when it stands as the dialog's title. */
public class DeleteHintDialogConfig extends TitleDialog {

    public DeleteHintDialogConfig(Context context, String hint, boolean bold) {
        super(context, hint, bold);
    }
}
