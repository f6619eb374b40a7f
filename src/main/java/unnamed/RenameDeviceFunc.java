package unnamed;

import android.content.Context;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings entry for renaming the device. It shows one cell with the current label.
 */
public class RenameDeviceFunc extends com.tuya.smart.ipc.old.panelmore.func.a {

    public String label;

    public RenameDeviceFunc(String label, int index) {
        super(index);
        this.label = label;
    }

    /**
     * Takes effect the next time the displayable items are built.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int getNameResId() {
        return CameraStringIds.rename_device;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> displayableItems = new ArrayList<>();
        // One start-aligned button cell. The title comes from getNameResId, the value text is
        // label, and the cell id is getId().
        IDisplayableItem itemCell = ButtonItem2.createItem(RenameDeviceFunc.this.getId(), context.getString(RenameDeviceFunc.this.getNameResId()), label, ItemTextStyle.Align.START, ItemStyle.Mode.NONE, true);
        displayableItems.add(itemCell);
        return displayableItems;
    }
}
