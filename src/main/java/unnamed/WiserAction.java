package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import com.tuya.ble.wiser.action.base.WiserExResponse;
import com.tuya.ble.wiser.action.base.WiserResponse;

/**
 * One operation of the Wiser BLE flows on an SAE device: the frames to send (command), whether it
 * holds the channel until it is answered (lockRequest), the pause after it (interval) and a name for the log (tag). Results go to
 * the response on the main looper. The flows' counterpart of the SDK copy's
 * com.tuya.sdk.ble.core.sae.action.base.WiserAction, with the flows' response types.
 */
public class WiserAction {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public WiserResponse response;
    private byte[][] command;
    private String tag;
    private boolean lockRequest = true;
    /** Pause after the action, in ms. */
    private long interval = 0;
    /** Frames go to the main service's write characteristic unless an action says otherwise. */
    private UUID serviceUuid = WiserUuids.MAIN_SERVICE;
    private UUID characterUuid = WiserUuids.MAIN_CHAR;
    private boolean writeNoRsp;
    /** When set, a second action of the same class is refused while one is queued or running. */
    private boolean repeatFilter;

    public WiserAction(WiserResponse response) {
        this.response = response;
    }

    public byte[][] getCommand() {
        return command;
    }

    public void setCommand(byte[][] command) {
        this.command = command;
    }

    /** One frame, as a batch of one. */
    public void setCommand(byte[] command) {
        setCommand(new byte[][]{command});
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isLockRequest() {
        return lockRequest;
    }

    public void setLockRequest(boolean lockRequest) {
        this.lockRequest = lockRequest;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(UUID serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public UUID getCharacterUuid() {
        return characterUuid;
    }

    public void setCharacterUuid(UUID characterUuid) {
        this.characterUuid = characterUuid;
    }

    public boolean isWriteNoRsp() {
        return writeNoRsp;
    }

    public void setWriteNoRsp(boolean writeNoRsp) {
        this.writeNoRsp = writeNoRsp;
    }

    public boolean isRepeatFilter() {
        return repeatFilter;
    }

    public void setRepeatFilter(boolean repeatFilter) {
        this.repeatFilter = repeatFilter;
    }

    public void deliverError(final Exception e) {
        final WiserResponse r = response;
        if (r != null) {
            handler.post(() -> r.onError(e));
        }
    }

    public void deliverSuccess() {
        final WiserResponse r = response;
        if (r != null) {
            handler.post(r::onCommandSuccess);
        }
    }

    /** Progress over the frames of the command, for responses that follow it. */
    public void deliverProcess(final int process) {
        if (response instanceof WiserExResponse && command != null) {
            final WiserExResponse r = (WiserExResponse) response;
            final int total = command.length;
            handler.post(() -> r.onProgress(process, total));
        }
    }

    @Override
    public String toString() {
        return "WiserAction{" + tag + "},cmd.length =" + (command == null ? null : command.length);
    }
}
