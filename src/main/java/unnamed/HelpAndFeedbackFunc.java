/*
 * Camera settings entry whose name is the help-and-feedback string and whose rows are the
 * inherited rows with a spacer in front.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.List;

public class HelpAndFeedbackFunc extends DevFunc {
    public HelpAndFeedbackFunc(int action) {
        super(action);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> displayableItemClassType = super.getDisplayableItemClassType(context);
        // Index 0 puts the spacer above the inherited rows; the superclass list must allow
        // insertion.
        displayableItemClassType.add(0, new SpaceItem());
        return displayableItemClassType;
    }

    @Override
    public int getNameResId() {
        return CameraStringIds.help_and_feedback;
    }
}
