/*
 * Configures a read action with no request lock, a tag and an interval of 300. Its command is five
 * frames that CommandBuilder builds from the values 4098, 4102, 4106, 4110 and 4114, each with
 * argument 4.
 */
package unnamed;

import com.tuya.sdk.ble.core.utils.ByteUtil;

import com.tuya.ble.wiser.action.base.WiserReadResponse;

import java.util.ArrayList;

public class WiserNameGetAction extends WiserStateResponse {
    public WiserNameGetAction(WiserReadResponse wiserReadResponse) {
        super(wiserReadResponse);
        setLockRequest(false);
        setTag("WiserNameGetAction");
        setInterval(300L);
        ArrayList arrayList = new ArrayList(30);
        for (int i = 0; i < 5; i++) {
            arrayList.add(CommandBuilder.buildFrame(ByteUtils3.toShortBytes(4098 + (i * 4)), 4));
        }
        setCommand(ByteUtil.byteListToArrays(arrayList));
    }
}
