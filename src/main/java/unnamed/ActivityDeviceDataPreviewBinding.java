package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of the layout activity_device_data_preview (the device-data preview screen). */
public final class ActivityDeviceDataPreviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tipText;
    public final RecyclerView recyclerView;

    private ActivityDeviceDataPreviewBinding(LinearLayout rootView, TextView tipText, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.tipText = tipText;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDeviceDataPreviewBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_device_data_preview, null, false);
        return new ActivityDeviceDataPreviewBinding((LinearLayout) root,
                ViewLookup.<TextView>require(root, R.id.tip_text),
                ViewLookup.<RecyclerView>require(root, R.id.recycler_view));
    }
}
