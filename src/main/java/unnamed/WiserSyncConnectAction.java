package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds one batched list of read commands, setting needResponse to false and a timeout of 200.
 */
public class WiserSyncConnectAction extends WiserStateResponse {
   @Override
   public void execute() {
      super.execute();
   }

   /**
    * Commands run in the order they are added. The branch is chosen by isMesh first, then
    * variationID, then productKey.
    */
   public WiserSyncConnectAction(boolean isMesh, String productKey, int variationID, WiserReadResponse wiserReadResponse) {
      super(wiserReadResponse);
      this.setNeedResponse(false);
      this.setActionName("WiserSyncConnectAction");
      this.setTimeout(200L);
      List listByte = new ArrayList();
      if (!isMesh) {
         if (variationID == 10001) {
            // Helper actions are built with a null response only to borrow their commands and are
            // never executed here.
            listByte.addAll(Arrays.asList((new WiserSwitchGetAction((WiserReadResponse)null)).getCommands()));
         } else if (DeviceTypeRegistry.SDI_SAE_SI_AC_FAN.getPid().equals(productKey)) {
            listByte.addAll(Arrays.asList((new WiserWorkModeGetAction(0L, false, (WiserReadResponse)null)).getCommands()));
            listByte.addAll(Arrays.asList((new WiserFanSpeedGetAction((WiserReadResponse)null)).getCommands()));
            listByte.addAll(Arrays.asList((new WiserFanDirectionGetAction((WiserReadResponse)null)).getCommands()));
            listByte.addAll(Arrays.asList((new ReportAction((WiserReadResponse)null)).getCommands()));
            listByte.addAll(Arrays.asList((new WiserFanLightGetAction((WiserReadResponse)null)).getCommands()));
         } else {
            listByte.addAll(Arrays.asList((new WiserDeviceStateGetAction((WiserReadResponse)null)).getCommands()));
         }

         this.setCommands(ListUtils.toArray(listByte));
      } else {
         // A mesh list always begins with the sync request, whatever the variation.
         listByte.addAll(Arrays.asList((new SyncRequestAction(0L, false, (WiserReadResponse)null)).getCommands()));
         if (variationID == 10001) {
            listByte.addAll(Arrays.asList((new ModeStatusAction((WiserReadResponse)null)).getCommands()));
            listByte.addAll(Arrays.asList((new ModeQueryAction(0L, false, (WiserReadResponse)null)).getCommands()));
            listByte.addAll(Arrays.asList((new WiserSwitchTimerGetAction((WiserReadResponse)null)).getCommands()));
            listByte.addAll(Arrays.asList((new WiserSwitchConfigGetAction((WiserReadResponse)null)).getCommands()));
            listByte.addAll(Arrays.asList((new WiserSwitchGetAction((WiserReadResponse)null)).getCommands()));
         } else if (variationID == 10002) {
            if (DeviceTypeRegistry.SDI_SAE_SI_AC_FAN.getPid().equals(productKey)) {
               listByte.addAll(Arrays.asList((new WiserWorkModeGetAction(0L, false, (WiserReadResponse)null)).getCommands()));
               listByte.addAll(Arrays.asList((new WiserFanSpeedGetAction((WiserReadResponse)null)).getCommands()));
               listByte.addAll(Arrays.asList((new WiserFanDirectionGetAction((WiserReadResponse)null)).getCommands()));
               listByte.addAll(Arrays.asList((new ReportAction((WiserReadResponse)null)).getCommands()));
               listByte.addAll(Arrays.asList((new WiserFanLightGetAction((WiserReadResponse)null)).getCommands()));
               // Sets the commands itself because the return below skips both the dimmer reads and
               // the shared setCommands call.
               this.setCommands(ListUtils.toArray(listByte));
               return;
            }

            listByte.addAll(Arrays.asList((new WiserDimmerLevelGetAction(0L, false, (WiserReadResponse)null)).getCommands()));
            listByte.addAll(Arrays.asList((new WiserMinBrightnessGetAction((WiserReadResponse)null)).getCommands()));
            listByte.addAll(Arrays.asList((new WiserDimmingModeGetAction((WiserReadResponse)null)).getCommands()));
            listByte.addAll(Arrays.asList((new WiserSiLabsMaxBrightnessGetAction((WiserReadResponse)null)).getCommands()));
            listByte.addAll(Arrays.asList((new WiserFadeTimeGetAction((WiserReadResponse)null)).getCommands()));
            listByte.addAll(Arrays.asList((new WiserDeviceStateGetAction((WiserReadResponse)null)).getCommands()));
         }

         // For mesh variations other than 10001 and 10002, the list holds only the sync request.
         this.setCommands(ListUtils.toArray(listByte));
      }

   }
}
