package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

/** Views of the layout empty_item (the gap after a device of the data preview). */
public final class EmptyItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    private EmptyItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EmptyItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.empty_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new EmptyItemBinding((LinearLayout) root);
    }
}
