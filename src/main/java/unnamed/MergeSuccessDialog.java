/*
 * An AppCompat dialog that, when created, only sets its content view to the camera merge-success
 * layout.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class MergeSuccessDialog extends androidx.appcompat.app.AppCompatDialog {

    public MergeSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.camera_dialog_merge_success);
    }
}
