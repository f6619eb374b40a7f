/*
 * Sends a command as a two-stage exchange: buildCommand first sends a DeviceRecordAction, then
 * inspects the data points the reply returns. If any flag key for the current mode is true, a
 * SocketDecryptAction is sent with those returned points, and its data goes to the command
 * callback. Otherwise the first action's data is passed on directly. The static accessors expose
 * the inherited devId, mac and mode fields to the anonymous callbacks.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;

public class EncryptedSocketAction extends SocketAction{

    public EncryptedSocketAction(String address, String hostName, byte mode, LinkedHashMap<String, Object> dpsMap, Callback callback) {
        super(address, hostName, mode, dpsMap, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> newDpsMap, final CommandCallback callback) {

        DeviceRecordAction dev = new DeviceRecordAction(devId, mac, mode, newDpsMap, new Callback() {
            @Override
            public void onResult(@Nullable byte[] newData, @Nullable LinkedHashMap<String, Object> newRetDpsMap) {
                boolean flag = false;
                // Mode 0 checks the sixteen odd keys from 131 to 161, and any other mode checks
                // the sixteen odd keys from 163 to 193. For example, in mode 0 a reply of {"133":
                // true} takes the decrypt path, while {"163": true} does not.
                if (getMode(EncryptedSocketAction.this) == 0) {
                    flag = checkAnyFlag(EncryptedSocketAction.this, newRetDpsMap,
                            new String[]{"131", "133", "135", "137", "139", "141", "143", "145", "147", "149", "151", "153",
                                    "155", "157", "159", "161"});
                }else{
                    flag = checkAnyFlag(EncryptedSocketAction.this, newRetDpsMap,
                            new String[]{"163", "165", "167", "169", "171", "173", "175", "177", "179", "181", "183", "185",
                                    "187", "189", "191", "193"});
                }
                if(flag){
                    SocketDecryptAction socketDecryptAction=new SocketDecryptAction(getAddress(EncryptedSocketAction.this), getHostName(EncryptedSocketAction.this), getModeValue(EncryptedSocketAction.this), newRetDpsMap, new Callback() {
                        @Override
                        public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> retDpsMap) {
                            // Only the decrypted bytes are forwarded; the map returned by the
                            // second action is dropped.
                            callback.onResponse(data);
                        }
                    });
                    socketDecryptAction.send();
                } else {
                    callback.onResponse(newData);
                }
            }
        });
        dev.send();

    }


    // 检查特定标志位是否为 true
    public final boolean isFlagTrue(LinkedHashMap<String, Object> map, String flag) {
        // A null or empty map, or an absent key, counts as false; when the key is present, its
        // value is unboxed as a Boolean.
        if (map != null && map.size() > 0) {
            if (map.containsKey(flag)) {
                boolean bFlag = (Boolean) map.get(flag);
                return bFlag;
            }
            return false;
        }
        return false;
    }
    // 检查一组标志位中是否有任何一个为 true
    public final boolean isAnyFlagTrue(LinkedHashMap<String, Object> map, String... flags) {
        // Stops at the first key that is true, so later keys are not examined.
        for (String flag : flags) {
            if (isFlagTrue(map, flag)) {
                return true;
            }
        }
        return false;
    }

    public static byte getMode(EncryptedSocketAction instance) {
        return instance.mode;
    }

    public static boolean checkAnyFlag(EncryptedSocketAction instance, LinkedHashMap map, String[] flags) {
        return instance.isAnyFlagTrue(map, flags);
    }

    public static String getAddress(EncryptedSocketAction instance) {
        return instance.devId;
    }

    public static String getHostName(EncryptedSocketAction instance) {
        return instance.mac;
    }

    public static byte getModeValue(EncryptedSocketAction instance) {
        return instance.mode;
    }

}
