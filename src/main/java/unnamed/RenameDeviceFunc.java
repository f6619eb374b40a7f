/*
 * Settings entry for renaming a device. It shows one check-click row with the localized rename
 * title and the current label as the row's value.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

public class RenameDeviceFunc extends DevFunc {

    /**
     * Shown as the row's value. A change through setLabel appears the next time the rows are
     * built.
     */
    public String label;

    public RenameDeviceFunc(String label, int index) {
        super(index);
        this.label = label;
    }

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
        // Each call builds a new list holding one row. The row uses this function's id,
        // LOCATE.START and CHECK_STATUS.NONE.
        IDisplayableItem itemCell = DelegateUtil.generateCheckClickItem(RenameDeviceFunc.this.getId(), context.getString(RenameDeviceFunc.this.getNameResId()), label, NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, true);
        displayableItems.add(itemCell);
        return displayableItems;
    }
}
