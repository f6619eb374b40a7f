/*
 * Presenter for a camera screen-settings panel. The constructor registers three functions that
 * share the presenter's MQTT camera, and getDisplayableItems turns the supported ones into list
 * items. Dp updates for the three screen dp ids post message 101 to the handler, and a failed
 * publish posts message 102 with Boolean.FALSE. The item list is one shared instance that is
 * rebuilt on each call.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraFuncPanel extends BaseCameraPresenter {
   public String tag;
   public List<ICameraFunc> cameraFunctions;
   public List<IDisplayableItem> displayItems;

   public CameraFuncPanel(Context context, String deviceId, SafeHandler mHandler) {
      super(context, deviceId, mHandler);
      this.tag = CameraFuncPanel.class.getSimpleName();
      this.cameraFunctions = new ArrayList();
      this.displayItems = new ArrayList();
      // Runs after both lists exist and reads mMQTTCamera, which the super constructor must
      // already have set.
      this.initFunctions();
   }

   public static SafeHandler getPanelHandler(CameraFuncPanel panel) {
      return panel.mHandler;
   }

   public List<IDisplayableItem> getDisplayableItems() {
      // The same list object is cleared and refilled, so a list returned by an earlier call
      // changes too.
      this.displayItems.clear();
      this.displayItems.add(new SpaceItem(20));
      Iterator item = this.cameraFunctions.iterator();

      while(item.hasNext()) {
         ICameraFunc cameraFunc = (ICameraFunc)item.next();
         // Items follow registration order; an unsupported function adds nothing, so if none is
         // supported only the leading SpaceItem(20) remains.
         if (cameraFunc.isSupport()) {
            List<IDisplayableItem> classType = cameraFunc.getDisplayableItemClassType(this.mContext);
            this.displayItems.addAll(classType);
         }
      }

      return this.displayItems;
   }

   public final void initFunctions() {
      this.cameraFunctions.add(new ScreenAutoAwakeFunc(this.mMQTTCamera));
      this.cameraFunctions.add(new ScreenOffTimeFunc(this.mMQTTCamera));
      this.cameraFunctions.add(new ScreenLightnessFunc(this.mMQTTCamera));
   }

   @Override
   public void onDeviceDpUpdate(String dpId) {
      super.onDeviceDpUpdate(dpId);
      // Other dp ids get only the super handling.
      if ("screen_auto_awake".equals(dpId) || "screen_off_time".equals(dpId) || "screen_lightness".equals(dpId)) {
         this.mHandler.sendEmptyMessage(101);
      }

   }

   public void publishDp(String dpId, Object value) {
      this.mMQTTCamera.publishDp(dpId, value, new IPublishDpsCallback() {
         @Override
         public void onSuccess() {
         }

         @Override
         public void onFailure(String errorCode, String errorMsg) {
            CameraFuncPanel.getPanelHandler(CameraFuncPanel.this).sendMessage(MessageFactory.getMessage(102, Boolean.FALSE));
         }
      });
   }
}
