package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;

/** Views of the layout device_relation_item (a row of the export device list). */
public final class DeviceRelationItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SimpleDraweeView icon;
    public final TextView name;
    public final TextView roomName;
    public final CheckBox checkBox;

    private DeviceRelationItemBinding(LinearLayout rootView, SimpleDraweeView icon, TextView name, TextView roomName, CheckBox checkBox) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
        this.roomName = roomName;
        this.checkBox = checkBox;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DeviceRelationItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_relation_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DeviceRelationItemBinding((LinearLayout) root,
                ViewLookup.<SimpleDraweeView>require(root, R.id.icon),
                ViewLookup.<TextView>require(root, R.id.name),
                ViewLookup.<TextView>require(root, R.id.room_name),
                ViewLookup.<CheckBox>require(root, R.id.check_box));
    }
}
