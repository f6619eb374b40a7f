/*
 * Settings entry that shows a bold red button labelled with the cancel-connect string, using the
 * func's id as the button id. When showSpacer is set, a spacer item is placed above the button in
 * the same list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.ButtonItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.List;

public class RemoveConfigFunc extends DevFunc {

    public boolean showSpacer;

    public RemoveConfigFunc(int id, boolean showSpacer) {
        super(id);
        this.showSpacer = showSpacer;
    }

    @Override
    public String dynamicTypeName() {
        return "CameraSetting_removeCfgItem";
    }

    @Override
    public int getNameResId() {
        return StringIds.cancel_connect;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        List<IDisplayableItem> list = new ArrayList<>();
        // With showSpacer false the list holds only the button.
        if (showSpacer) {
            list.add(new SpaceItem());
        }
        ButtonItem buttonItem = DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId()));
        buttonItem.setBold(true);
        // The color string is parsed again on each call to this method.
        buttonItem.setColor(Color.parseColor("#ED2B00"));
        list.add(buttonItem);
        return list;
    }
}
