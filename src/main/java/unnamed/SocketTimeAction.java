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
     * Two steps. If d rejects the first response, commandCallback.a(null) ends the chain.
     * Otherwise SocketTimeAllGetActionWrap runs, and its response goes to commandCallback.b.
     */
    @Override
    public void h(final LinkedHashMap<String, Object> params, final CommandCallback commandCallback) {
        //开启第一个命令
        ChainedSocketAction chainedSocketAction = new ChainedSocketAction(c, b, d, params, new Callback() {
            @Override
            public void a(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> wrapActionParams) {
                // Each step's returned params pass through e before the next step uses them.
                e(wrapActionParams);
                //判断是否写入成功
                if (!d(response)) {
                    commandCallback.a(null);
                } else {
                    SocketTimeAllGetActionWrap allGetActionWrap = new SocketTimeAllGetActionWrap(c, b, d, wrapActionParams, new Callback() {
                        @Override
                        public void a(@Nullable byte[] response1, @Nullable LinkedHashMap<String, Object> wrapActionParams1) {
                            e(wrapActionParams1);
                            commandCallback.b(response1);
                        }
                    });
                    // The second step starts only here, inside the first step's callback, so the
                    // two commands never overlap.
                    allGetActionWrap.f();
                }
            }
        });
        // Nothing is sent until f() is called.
        chainedSocketAction.f();
    }
}
