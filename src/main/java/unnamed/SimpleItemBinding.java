package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** Views of the layout simple_item (a device title row of the data preview). */
public final class SimpleItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView titleText;

    private SimpleItemBinding(LinearLayout rootView, TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SimpleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.simple_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SimpleItemBinding((LinearLayout) root,
                ViewLookup.<TextView>require(root, R.id.tv_title));
    }
}
