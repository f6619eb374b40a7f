package unnamed;

import android.text.TextUtils;

import com.tuya.ble.wiser.action.base.WiserResponse;
import com.tuya.sdk.ble.core.sae.SaeCoder;

/**
 * Sets the indicator light of a TI switch from dp 101: "0" lit when on and when off, "1" never,
 * "3" only when off, anything else only when on.
 */
public class IndicatorModeSetAction extends WiserAction {

    public IndicatorModeSetAction(String indicatorMode, WiserResponse response) {
        super(response);
        boolean whenOn = !TextUtils.equals("1", indicatorMode) && !TextUtils.equals("3", indicatorMode);
        boolean whenOff = TextUtils.equals("0", indicatorMode) || TextUtils.equals("3", indicatorMode);
        setCommand(new byte[][]{SaeCoder.indicatorON(whenOn), SaeCoder.indicatorOFF(whenOff)});
        setLockRequest(true);
        setTag("WiserIndicatorModeSetAction");
    }
}
