package unnamed;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.List;

/** What a settings row needs to know of the rows built before it. */
public final class CameraSettingHelper {
    private static final CameraSettingHelper INSTANCE = new CameraSettingHelper();
    /** The rows of the page being built, or null between builds. */
    List<IDisplayableItem> building;

    public static CameraSettingHelper getInstance() {
        return INSTANCE;
    }

    /** Whether the row built last is a spacer. */
    public boolean hasSpaceBefore(Context context) {
        return building != null && !building.isEmpty() && building.get(building.size() - 1) instanceof SpaceItem;
    }
}
