/*
 * Settings-list function drawn as a spacer followed by one button. The button carries this
 * function's id, so a click can be matched back to it. Its label is the string from getNameResId,
 * the cancel-connect text, so changing that id changes the button text.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.List;

public class CancelConnectFunc extends DevFunc {
    public CancelConnectFunc(int id) {
        super(id);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        List<IDisplayableItem> items = new ArrayList<>();
        items.add(new SpaceItem());
        items.add(DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId())));
        return items;
    }

    @Override
    public int getNameResId() {

        return CameraStringIds.cancel_connect;
    }
}
