package unnamed;

import com.tuya.ble.wiser.executor.IAssemble;
import com.tuya.ble.wiser.executor.IDpUpdate;
import com.tuya.sdk.ble.core.sae.SaeDeviceType;
import com.tuya.smart.wiserlib.WiserPidUtil;

import android.text.TextUtils;

/**
 * Picks the assembler that turns a Wiser BLE device's data points into SAE actions, by product id,
 * as the SDK copy's DpAssembleFactory does for its controllers: the AC fan and the SiLabs switches
 * have their own, every other SAE device (the TI switches, timers and time clocks) BleDpUpdateCommand.
 */
public class ProtocolFactory {

    public static IAssemble create(String pid, String devId, IDpUpdate updater) {
        if (WiserPidUtil.isAcFanBle(pid)) {
            return new SiLabsAcFanAssemble(devId, updater);
        }
        if (!TextUtils.isEmpty(pid) && (TextUtils.equals(SaeDeviceType.SDI_SAE_SI_SWITCH_10AX.getPid(), pid)
                || TextUtils.equals(SaeDeviceType.SDI_SAE_SI_PUCK_SWITCH.getPid(), pid)
                || TextUtils.equals(SaeDeviceType.SDI_SAE_SI_SWITCH_2AX.getPid(), pid))) {
            return new SiLabsSwitchAssemble(devId, updater);
        }
        return new BleDpUpdateCommand(devId, updater);
    }
}
