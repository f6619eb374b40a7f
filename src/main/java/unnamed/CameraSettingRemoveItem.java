/*
 * Describes a camera settings entry that appears as a single button. The button carries this
 * item's id and the delete label. A spacer item is placed before it when the settings helper
 * reports that no space already comes before it.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingRemoveItem extends DevFunc {
    public CameraSettingRemoveItem(int itemId) {
        super(itemId);
    }

    @Override
    public String dynamicTypeName() {
        return "CameraSetting_removeCfgItem";
    }

    @Override
    public int getNameResId() {
        return CameraStrings.ty_share_delete;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Order matters: any spacer is added first so it sits above the button.
        List<IDisplayableItem> items = new ArrayList<>();
        if (!CameraSettingHelper.getInstance().hasSpaceBefore(context)) {
            SpaceItem spaceItem = new SpaceItem();
            items.add(spaceItem);
        }
        items.add(DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId())));
        return items;
    }


}
