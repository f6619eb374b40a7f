/*
 * Camera function entry that reports itself as supported only when a device manager was given and
 * its H1() returns true; its displayable items are the parent's items with a SpaceItem placed
 * first.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public class AiFaceFunc extends DevFunc {
   public ITuyaMqttCameraDeviceManager deviceManager;

   public AiFaceFunc(ITuyaMqttCameraDeviceManager deviceManager, int spanCount) {
      super(spanCount);
      this.deviceManager = deviceManager;
   }

   @Override
   public int getNameResId() {
      return IpcStrings.ipc_ai_fr;
   }

   @Override
   public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
      List<IDisplayableItem> types = super.getDisplayableItemClassType(context);
      // Index 0 puts the spacer ahead of every item from the parent, so the list that super
      // returns must allow insertion.
      types.add(0, new SpaceItem());
      return types;
   }

   @Override
   public boolean isSupport() {
      boolean supported;
      check: {
         // A null manager or a false H1() both fall through to supported = false.
         if (this.deviceManager != null) {
            ITuyaMqttCameraDeviceManager manager = this.deviceManager;
            if (manager != null && manager.H1()) {
               supported = true;
               break check;
            }
         }

         supported = false;
      }

      return supported;
   }
}
