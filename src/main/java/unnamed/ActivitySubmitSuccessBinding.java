package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** Views of the layout activity_submit_success (the export submitted screen). */
public final class ActivitySubmitSuccessBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView emailText;
    public final TextView doneButton;

    private ActivitySubmitSuccessBinding(LinearLayout rootView, TextView emailText, TextView doneButton) {
        this.rootView = rootView;
        this.emailText = emailText;
        this.doneButton = doneButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySubmitSuccessBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_submit_success, null, false);
        return new ActivitySubmitSuccessBinding((LinearLayout) root,
                ViewLookup.<TextView>require(root, R.id.email_text),
                ViewLookup.<TextView>require(root, R.id.done_button));
    }
}
