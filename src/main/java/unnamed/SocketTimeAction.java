package unnamed;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;
import com.tuya.ble.wiser.socket.action.wrap.SocketTimeAllGetActionWrap;

import java.util.LinkedHashMap;

public class SocketTimeAction extends SocketAction {
    public SocketTimeAction(String devId, String mac, boolean isWritePortOpen, LinkedHashMap<String, Object> map, Callback callback) {
        super(devId, mac, isWritePortOpen, map, callback);
    }

    /**
     * Two steps. If isSuccess rejects the first response, commandCallback.onWritten(null) ends the
     * chain. Otherwise SocketTimeAllGetActionWrap runs, and its response goes to onResponse.
     */
    @Override
    public void buildCommand(final LinkedHashMap<String, Object> params, final CommandCallback commandCallback) {
        //开启第一个命令
        ChainedSocketAction chainedSocketAction = new ChainedSocketAction(devId, mac, mode, params, new Callback() {
            @Override
            public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> wrapActionParams) {
                // Each step's returned params pass through mergeParams before the next step uses them.
                mergeParams(wrapActionParams);
                //判断是否写入成功
                if (!isSuccess(response)) {
                    commandCallback.onWritten(null);
                } else {
                    SocketTimeAllGetActionWrap allGetActionWrap = new SocketTimeAllGetActionWrap(devId, mac, mode, wrapActionParams, new Callback() {
                        @Override
                        public void onResult(@Nullable byte[] response1, @Nullable LinkedHashMap<String, Object> wrapActionParams1) {
                            mergeParams(wrapActionParams1);
                            commandCallback.onResponse(response1);
                        }
                    });
                    // The second step starts only here, inside the first step's callback, so the
                    // two commands never overlap.
                    allGetActionWrap.send();
                }
            }
        });
        // Nothing is sent until send() is called.
        chainedSocketAction.send();
    }
}
