package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

public class ChainedSocketAction extends SocketAction {
    public ChainedSocketAction(String str, String str2, byte b, LinkedHashMap<String, Object> linkedHashMap, Callback callback) {
        super(str, str2, b, linkedHashMap, callback);
    }

    /**
     * Each step's response map is applied before its bytes are validated, so a failing step still
     * updates state. A failure in steps one to three reports onWritten(null) and stops the chain.
     */
    @Override
    @SuppressLint("JavaChineseString")
    public void buildCommand(LinkedHashMap<String, Object> dpMap, final CommandCallback commandCallback) {
        // Four actions run one after another, each fed with the previous response
        new FirstStepAction(deviceId, deviceKey, commandType, dpMap, new Callback() {
            @Override
            public void onResult(@Nullable byte[] bArr, @Nullable LinkedHashMap<String, Object> linkedHashMap) {
                ChainedSocketAction.this.applyResponse(linkedHashMap);
                if (!ChainedSocketAction.this.isResponseValid(bArr)) {
                    commandCallback.onWritten(null);
                    return;
                }
                new SecondStepAction(ChainedSocketAction.this.deviceId, ChainedSocketAction.this.deviceKey, ChainedSocketAction.this.commandType, linkedHashMap, new Callback() {
                    @Override
                    public void onResult(@Nullable byte[] bArr2, @Nullable LinkedHashMap<String, Object> linkedHashMap2) {
                        ChainedSocketAction.this.applyResponse(linkedHashMap2);
                        if (!ChainedSocketAction.this.isResponseValid(bArr2)) {
                            commandCallback.onWritten(null);
                            return;
                        }
                        new ThirdStepAction(ChainedSocketAction.this.deviceId, ChainedSocketAction.this.deviceKey, ChainedSocketAction.this.commandType, linkedHashMap2, new Callback() {
                            @Override
                            public void onResult(@Nullable byte[] bArr3, @Nullable LinkedHashMap<String, Object> linkedHashMap3) {
                                ChainedSocketAction.this.applyResponse(linkedHashMap3);
                                if (!ChainedSocketAction.this.isResponseValid(bArr3)) {
                                    commandCallback.onWritten(null);
                                    return;
                                }
                                new FinalStepAction(ChainedSocketAction.this.deviceId, ChainedSocketAction.this.deviceKey, ChainedSocketAction.this.commandType, linkedHashMap3, new Callback() {
                                    @Override
                                    public void onResult(@Nullable byte[] bArr4, @Nullable LinkedHashMap<String, Object> linkedHashMap4) {
                                        ChainedSocketAction.this.applyResponse(linkedHashMap4);
                                        // The final step's bytes are passed on without the
                                        // validity check the earlier steps apply.
                                        commandCallback.onResponse2(bArr4);
                                    }
                                }).send();
                            }
                        }).send();
                    }
                }).send();
            }
        }).send();
    }
}
