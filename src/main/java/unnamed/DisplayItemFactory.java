package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/** Turns a settings page's functions into its rows: each supported function's rows, in order. */
public final class DisplayItemFactory {
    private static final DisplayItemFactory INSTANCE = new DisplayItemFactory();

    public static DisplayItemFactory getInstance() {
        return INSTANCE;
    }

    public List<IDisplayableItem> createItems(Context context, List<ICameraFunc> funcs) {
        List<IDisplayableItem> items = new ArrayList<>();
        CameraSettingHelper.getInstance().building = items;
        for (ICameraFunc func : funcs) {
            if (func.isSupport()) {
                items.addAll(func.getDisplayableItemClassType(context));
            }
        }
        CameraSettingHelper.getInstance().building = null;
        return items;
    }
}
