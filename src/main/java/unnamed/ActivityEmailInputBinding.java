package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** Views of the layout activity_email_input (the export e-mail screen). */
public final class ActivityEmailInputBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText emailInput;
    public final TextView nextButton;

    private ActivityEmailInputBinding(LinearLayout rootView, EditText emailInput, TextView nextButton) {
        this.rootView = rootView;
        this.emailInput = emailInput;
        this.nextButton = nextButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEmailInputBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_email_input, null, false);
        return new ActivityEmailInputBinding((LinearLayout) root,
                ViewLookup.<EditText>require(root, R.id.email_input),
                ViewLookup.<TextView>require(root, R.id.next_button));
    }
}
