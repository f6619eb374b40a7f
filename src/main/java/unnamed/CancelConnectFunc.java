package unnamed;

import android.content.Context;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.PanelFunc;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel entry that shows a spacer and then one button labelled with the cancel-connect string.
 */
public class CancelConnectFunc extends PanelFunc {
    public CancelConnectFunc(int id) {
        super(id);
    }

    @Override
    public List<com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem> getDisplayableItemClassType(Context context) {

        List<com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem> items = new ArrayList<>();
        items.add(new SpaceItem2());
        // The button takes this function's id, so clicks route back to it.
        items.add(ButtonItem2.create(getId(), context.getString(getNameResId())));
        return items;
    }

    @Override
    public int getNameResId() {

        return CameraStringIds.cancel_connect;
    }
}
