package unnamed;

import android.content.Context;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.BasePanelFunc;

import java.util.List;

public class HelpAndFeedbackFunc extends BasePanelFunc {
    public HelpAndFeedbackFunc(int action) {
        super(action);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // The spacer goes in at index 0, so it renders above the items from the base class. The
        // base list must accept add().
        List<IDisplayableItem> displayableItemClassType = super.getDisplayableItemClassType(context);
        displayableItemClassType.add(0, new SpaceItem2());
        return displayableItemClassType;
    }

    @Override
    public int getNameResId() {
        return CameraStringIds.help_and_feedback;
    }
}
