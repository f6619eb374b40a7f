/*
 * Builds one batched read command by concatenating the bytes of several get actions, picked by the
 * mesh flag, the variation ID and whether WiserPidUtil marks the product key as a BLE AC fan. The
 * sub-actions are created with null responses only to take their commands. The request is set
 * non-locking, tagged and given an interval of 200.
 */
package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WiserSyncConnectAction extends WiserStateResponse {
   public WiserSyncConnectAction(boolean isMesh, String productKey, int variationID, WiserReadResponse wiserReadResponse) {
      super(wiserReadResponse);
      this.setLockRequest(false);
      this.setTag("WiserSyncConnectAction");
      this.setInterval(200L);
      // Bytes are appended in the order of the calls below, which is their order in the final
      // command.
      List listByte = new ArrayList();
      if (!isMesh) {
         // Variation 10001 is tested before the AC-fan check, so a non-mesh 10001 device gets only
         // the switch read.
         if (variationID == 10001) {
            listByte.addAll(Arrays.asList((new WiserSwitchGetAction((WiserReadResponse)null)).getCommand()));
         } else if (WiserPidUtil.isAcFanBle(productKey)) {
            listByte.addAll(Arrays.asList((new WiserWorkModeGetAction(0L, false, (WiserReadResponse)null)).getCommand()));
            listByte.addAll(Arrays.asList((new WiserFanSpeedGetAction((WiserReadResponse)null)).getCommand()));
            listByte.addAll(Arrays.asList((new WiserFanDirectionGetAction((WiserReadResponse)null)).getCommand()));
            listByte.addAll(Arrays.asList((new ReportAction((WiserReadResponse)null)).getCommand()));
            listByte.addAll(Arrays.asList((new WiserFanLightGetAction((WiserReadResponse)null)).getCommand()));
         } else {
            // Any other non-mesh device gets a single device-state read.
            listByte.addAll(Arrays.asList((new WiserDeviceStateGetAction((WiserReadResponse)null)).getCommand()));
         }

         // The non-mesh command is set here; the mesh branch sets its own at its end.
         this.setCommand(ByteUtil.byteListToArrays(listByte));
      } else {
         // Every mesh command starts with the sync request; for a variation other than 10001 or
         // 10002 it is the only part.
         listByte.addAll(Arrays.asList((new SyncRequestAction(0L, false, (WiserReadResponse)null)).getCommand()));
         if (variationID == 10001) {
            listByte.addAll(Arrays.asList((new ModeStatusAction((WiserReadResponse)null)).getCommand()));
            listByte.addAll(Arrays.asList((new ModeQueryAction(0L, false, (WiserReadResponse)null)).getCommand()));
            listByte.addAll(Arrays.asList((new WiserSwitchTimerGetAction((WiserReadResponse)null)).getCommand()));
            listByte.addAll(Arrays.asList((new WiserSwitchConfigGetAction((WiserReadResponse)null)).getCommand()));
            listByte.addAll(Arrays.asList((new WiserSwitchGetAction((WiserReadResponse)null)).getCommand()));
         } else if (variationID == 10002) {
            if (WiserPidUtil.isAcFanBle(productKey)) {
               listByte.addAll(Arrays.asList((new WiserWorkModeGetAction(0L, false, (WiserReadResponse)null)).getCommand()));
               listByte.addAll(Arrays.asList((new WiserFanSpeedGetAction((WiserReadResponse)null)).getCommand()));
               listByte.addAll(Arrays.asList((new WiserFanDirectionGetAction((WiserReadResponse)null)).getCommand()));
               listByte.addAll(Arrays.asList((new ReportAction((WiserReadResponse)null)).getCommand()));
               listByte.addAll(Arrays.asList((new WiserFanLightGetAction((WiserReadResponse)null)).getCommand()));
               this.setCommand(ByteUtil.byteListToArrays(listByte));
               // Returning here keeps the dimmer reads below from being appended after the fan
               // reads.
               return;
            }

            // A non-fan 10002 device gets six reads: dimmer level, minimum brightness, dimming
            // mode, maximum brightness, fade time and device state.
            listByte.addAll(Arrays.asList((new WiserDimmerLevelGetAction(0L, false, (WiserReadResponse)null)).getCommand()));
            listByte.addAll(Arrays.asList((new WiserMinBrightnessGetAction((WiserReadResponse)null)).getCommand()));
            listByte.addAll(Arrays.asList((new WiserDimmingModeGetAction((WiserReadResponse)null)).getCommand()));
            listByte.addAll(Arrays.asList((new WiserSiLabsMaxBrightnessGetAction((WiserReadResponse)null)).getCommand()));
            listByte.addAll(Arrays.asList((new WiserFadeTimeGetAction((WiserReadResponse)null)).getCommand()));
            listByte.addAll(Arrays.asList((new WiserDeviceStateGetAction((WiserReadResponse)null)).getCommand()));
         }

         this.setCommand(ByteUtil.byteListToArrays(listByte));
      }

   }
}
