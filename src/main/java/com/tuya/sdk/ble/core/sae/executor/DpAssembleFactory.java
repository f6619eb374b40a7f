/*
 * Picks the dp assembler for a device by comparing its product id against the pids held by
 * SaeDeviceType constants. The chosen assembler gets the device id and the IDpUpdate callback, so
 * the same callback receives every value it reports. Several pids share one assembler class, for
 * example both TI switch variants use TiSwitchAssemble. A pid with no match yields null.
 */
package com.tuya.sdk.ble.core.sae.executor;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.sae.SaeDeviceType;

public class DpAssembleFactory {

    /**
     * Checks run top to bottom and the first equal pid wins. The caller must handle a null result
     * for any pid not listed.
     */
    public static IAssemble getExecutor(String pid, String devId, IDpUpdate dpUpdate) {
        if (TextUtils.equals(SaeDeviceType.SDI_SAE_TI_TIMER_10AX.getPid(), pid)) {
            return new TiTimerAssemble(devId, dpUpdate);
        } else if (TextUtils.equals(SaeDeviceType.SDI_SAE_TI_SWITCH_6AX.getPid(), pid)
                || TextUtils.equals(SaeDeviceType.SDI_SAE_TI_SWITCH_10AX.getPid(), pid)) {
            return new TiSwitchAssemble(devId, dpUpdate);
        } else if(TextUtils.equals(SaeDeviceType.SDI_SAE_TI_TIME_CLOCK_10AX.getPid(), pid)
                || TextUtils.equals(SaeDeviceType.SDI_SAE_TI_TIME_CLOCK_6AX.getPid(), pid)){
            return new TiTimeClockAssemble(devId, dpUpdate);
        } else if(TextUtils.equals(SaeDeviceType.SDI_SAE_SI_DIMMER_10AX.getPid(), pid)) {
            return new SiLabsDimmerAssemble(devId, dpUpdate);
        } else if(TextUtils.equals(SaeDeviceType.SDI_SAE_SI_SWITCH_10AX.getPid(), pid)) {
            return new SiLabsSwitchAssemble(devId, dpUpdate);
        } else if(TextUtils.equals(SaeDeviceType.SDI_SAE_SI_PUCK_SWITCH.getPid(), pid)) {
            // Puck switch and puck dimmer reuse the 10AX SiLabs switch and dimmer assemblers.
            return new SiLabsSwitchAssemble(devId, dpUpdate);
        } else if(TextUtils.equals(SaeDeviceType.SDI_SAE_SI_PUCK_DIMMER.getPid(), pid)) {
            return new SiLabsDimmerAssemble(devId, dpUpdate);
        } else if(TextUtils.equals(SaeDeviceType.SDI_SAE_SI_SWITCH_2AX.getPid(), pid)) {
            return new SiLabsSwitchAssemble(devId, dpUpdate);
        }
        return null;
    }
}
