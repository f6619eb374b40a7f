package unnamed;

import com.tuya.ble.wiser.action.base.WiserReadResponse;

import java.util.ArrayList;
import java.util.List;

public class WiserWorkModeGetAction extends WiserReadAction {
    public WiserWorkModeGetAction(long timeout, boolean mApiUtd, WiserReadResponse response) {
        super(response);
        // Commands keep the order they are added in, so buildCommand4 goes first.
        List<byte[]> commands = new ArrayList<>();
        commands.add(WiserCommandBuilder.buildCommand4());
        commands.add(WiserCommandBuilder.buildCommand2());
        commands.add(WiserCommandBuilder.buildCommand3());
        setApiUtd(mApiUtd);
        setTimeout(timeout);
        setCommands(ByteUtils3.listToArray(commands));
        // The reported name differs from the class name.
        setActionName("WiserSiLabsWorkModeGetAction");
    }
}
