/*
 * Reads work-mode state by queuing three frames in a fixed order: buildCommand4, then
 * buildCommand2, then the fan-speed query, all flattened into one command. The timeout argument is
 * passed to setInterval, and mApiUtd decides whether the request takes the lock.
 */
package unnamed;

import com.tuya.sdk.ble.core.utils.ByteUtil;

import com.tuya.ble.wiser.action.base.WiserReadResponse;

import java.util.ArrayList;
import java.util.List;

public class WiserWorkModeGetAction extends WiserReadAction {
    public WiserWorkModeGetAction(long timeout, boolean mApiUtd, WiserReadResponse response) {
        super(response);
        List<byte[]> commands = new ArrayList<>();
        commands.add(CommandBuilder.buildCommand4());
        commands.add(CommandBuilder.buildCommand2());
        commands.add(CommandBuilder.buildGetFanSpeed());
        setLockRequest(mApiUtd);
        setInterval(timeout);
        setCommand(ByteUtil.byteListToArrays(commands));
        setTag("WiserSiLabsWorkModeGetAction");
    }
}
