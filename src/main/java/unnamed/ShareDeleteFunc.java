package unnamed;

import android.content.Context;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

public class ShareDeleteFunc extends com.tuya.smart.ipc.old.panelmore.func.a {
    public ShareDeleteFunc(int position) {
        super(position);
    }

    @Override
    public int getNameResId() {
        return CameraStringIds.ty_share_delete;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Renders as a spacer followed by one button whose id is this function's id and whose
        // label is the name resource.
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(new SpaceItem2());
        list.add(ButtonItem2.create(getId(), context.getString(getNameResId())));
        return list;
    }
}
