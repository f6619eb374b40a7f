/*
 * Runs a sequence of socket actions, each started only from the previous one's result callback,
 * and reports the outcome through the CommandCallback passed to buildCommand. The rename flag set
 * by the constructor picks which sequence runs. Each step's response params become the next step's
 * input map and are also merged into this action with mergeParams. A failed step stops the
 * sequence and reports onWritten(null), and the last step's data goes to onResponse.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.DisconnectAction;
import com.tuya.ble.wiser.socket.action.PingAction;
import com.tuya.ble.wiser.socket.action.SetDeviceNameAction;
import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

public class ChainedSocketAction extends SocketAction {
    /** Set by the rename constructor: the chain writes the device name instead of the clock. */
    public final boolean rename;

    /**
     * Leaves rename false, so buildCommand runs the four-step sequence using devId, mac and mode.
     */
    public ChainedSocketAction(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
        rename = false;
    }

    /**
     * Leaves rename true, so buildCommand takes the rename path instead.
     */
    public ChainedSocketAction(String serviceId,
                               String characterId,
                               LinkedHashMap<String, Object> responseParams,
                               Callback callback) {
        super(serviceId, characterId, true, responseParams, callback);
        rename = true;
    }

    @Override
    @SuppressLint("JavaChineseString")
    public void buildCommand(LinkedHashMap<String, Object> dpMap, final CommandCallback commandCallback) {
        // The two paths never mix: once the rename chain starts, the method returns before the
        // four-step chain is built.
        if (rename) {
            buildRenameCommand(dpMap, commandCallback);
            return;
        }
        // Four actions run one after another, each fed with the previous response: time zone,
        // clock, daylight-saving table and sunrise/sunset table
        new SocketChainAction(devId, mac, mode, dpMap, new Callback() {
            @Override
            public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> responseParams) {
                // Params are merged before the success check, so a failed step's response still
                // lands in this action's params.
                ChainedSocketAction.this.mergeParams(responseParams);
                if (!ChainedSocketAction.this.isSuccess(data)) {
                    commandCallback.onWritten(null);
                    return;
                }
                // The second step receives the first step's responseParams as its input, not the
                // original dpMap, and is created only after the first step succeeds.
                new SecondStepAction(ChainedSocketAction.this.devId, ChainedSocketAction.this.mac, ChainedSocketAction.this.mode, responseParams, new Callback() {
                    @Override
                    public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> responseParams) {
                        ChainedSocketAction.this.mergeParams(responseParams);
                        if (!ChainedSocketAction.this.isSuccess(data)) {
                            commandCallback.onWritten(null);
                            return;
                        }
                        new ThirdStepAction(ChainedSocketAction.this.devId, ChainedSocketAction.this.mac, ChainedSocketAction.this.mode, responseParams, new Callback() {
                            @Override
                            public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> responseParams) {
                                ChainedSocketAction.this.mergeParams(responseParams);
                                if (!ChainedSocketAction.this.isSuccess(data)) {
                                    commandCallback.onWritten(null);
                                    return;
                                }
                                new FinalStepAction(ChainedSocketAction.this.devId, ChainedSocketAction.this.mac, ChainedSocketAction.this.mode, responseParams, new Callback() {
                                    @Override
                                    public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> responseParams) {
                                        ChainedSocketAction.this.mergeParams(responseParams);
                                        // As in the rename chain, the final step's data is passed
                                        // to onResponse whether or not isSuccess would accept it.
                                        commandCallback.onResponse(data);
                                    }
                                }).send();
                            }
                        }).send();
                    }
                }).send();
            }
        }).send();
    }

    // Runs three actions in sequence; a failed response ends the chain
    public void buildRenameCommand(LinkedHashMap<String, Object> inputParams, final CommandCallback callback) {
        // Only the first step sees inputParams; the later steps are fed the response map of the
        // step before.
        new DisconnectAction(devId, mac, mode, inputParams, new Callback() {
            @Override
            public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> responseParams) {
                mergeParams(responseParams);
                // When isSuccess(data) is false, the caller gets onWritten(null) and no later step
                // is created.
                if (!isSuccess(data)) {
                    callback.onWritten(null);
                    return;
                }
                new SetDeviceNameAction(devId, mac, mode, responseParams, new Callback() {
                    @Override
                    public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> responseParams) {
                        mergeParams(responseParams);
                        if (!isSuccess(data)) {
                            callback.onWritten(null);
                            return;
                        }
                        new PingAction(devId, mac, mode, responseParams, new Callback() {
                            @Override
                            public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> responseParams) {
                                mergeParams(responseParams);
                                // The last step's data goes to onResponse without the
                                // isSuccess check used in the first two steps.
                                callback.onResponse(data);
                            }
                        }).send();
                    }
                }).send();
            }
        }).send();
    }
}
