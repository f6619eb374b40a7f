package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of the layout activity_select_device (the export device selection screen). */
public final class ActivitySelectDeviceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View listLayout;
    public final RecyclerView deviceList;
    public final View emptyView;

    private ActivitySelectDeviceBinding(LinearLayout rootView, View listLayout, RecyclerView deviceList, View emptyView) {
        this.rootView = rootView;
        this.listLayout = listLayout;
        this.deviceList = deviceList;
        this.emptyView = emptyView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySelectDeviceBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_select_device, null, false);
        return new ActivitySelectDeviceBinding((LinearLayout) root,
                ViewLookup.<View>require(root, R.id.list_layout),
                ViewLookup.<RecyclerView>require(root, R.id.device_list),
                ViewLookup.<View>require(root, R.id.empty_view));
    }
}
