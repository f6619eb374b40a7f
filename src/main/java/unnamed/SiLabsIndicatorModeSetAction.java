package unnamed;

import android.text.TextUtils;

import com.tuya.ble.wiser.action.base.WiserResponse;
import com.tuya.sdk.ble.core.sae.SaeCoder;

/**
 * Sets the indicator light of a SiLabs device from dp 101, mapped to the device's modes: "0" to
 * 1, "1" to 3, "3" to 2, anything else to 0.
 */
public class SiLabsIndicatorModeSetAction extends WiserAction {

    public SiLabsIndicatorModeSetAction(String indicatorMode, WiserResponse response) {
        super(response);
        int mode = TextUtils.equals("0", indicatorMode) ? 1 : TextUtils.equals("1", indicatorMode) ? 3
                : TextUtils.equals("3", indicatorMode) ? 2 : 0;
        setCommand(SaeCoder.indicatorForSiLabs(mode));
        setLockRequest(true);
        setTag("WiserSiLabsIndicatorModeSetAction");
    }
}
