/*
 * Device settings entry rendered as a spacer followed by a delete button whose label comes from
 * ty_share_delete. The position argument is handed unchanged to DevFunc.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

public class ShareDeleteFunc extends DevFunc {
    public ShareDeleteFunc(int position) {
        super(position);
    }

    @Override
    public int getNameResId() {
        return CameraStringIds.ty_share_delete;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The spacer is added first so it appears above the button. The button is keyed by
        // getId(), which this class inherits from DevFunc.
        list.add(new SpaceItem());
        list.add(DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId())));
        return list;
    }
}
