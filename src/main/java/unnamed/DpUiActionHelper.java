package unnamed;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The controls on a home card: its switch turns the device's switch data points on or off together,
 * a quick data point of the card flips that boolean data point. Sent to the device through the SDK.
 */
public final class DpUiActionHelper {
    private DpUiActionHelper() {
    }

    /** The card's switch: every boolean "switch…" data point of the device takes the opposite state. */
    public static void handleItemToggle(HomeItemUIBean item, boolean isAdmin) {
        DeviceBean device = device(item.getId());
        if (device == null || device.getSchemaMap() == null) {
            return;
        }
        boolean on = item.getSwitchStatus() != 1;
        Map<String, Object> dps = new HashMap<>();
        for (SchemaBean schema : device.getSchemaMap().values()) {
            if (schema.code != null && schema.code.startsWith("switch") && device.getDps().get(schema.id) instanceof Boolean) {
                dps.put(schema.id, on);
            }
        }
        publish(device, dps);
    }

    /** The card's quick data point row: the current one is operated. */
    public static void handleDpList(List<ClientDpUiBean> dps, boolean isAdmin) {
        for (ClientDpUiBean dp : dps) {
            if (dp.isCurrentDp()) {
                handleDpClick(dp, isAdmin);
                return;
            }
        }
    }

    /** A boolean data point of the card's device is flipped; a disabled one is left. */
    public static void handleDpClick(ClientDpUiBean dp, boolean isAdmin) {
        DeviceBean device = device(dp.getParentId());
        if (device == null || !dp.isEnable() || !(device.getDps().get(dp.getId()) instanceof Boolean)) {
            return;
        }
        Map<String, Object> dps = new HashMap<>();
        dps.put(dp.getId(), !((Boolean) device.getDps().get(dp.getId())));
        publish(device, dps);
    }

    private static DeviceBean device(String cardId) {
        if (cardId == null || !BluetoothUtil.isDeviceId(cardId)) {
            return null;
        }
        return TuyaHomeSdk.getDataInstance().getDeviceBean(BluetoothUtil.parseDeviceId(cardId));
    }

    private static void publish(DeviceBean device, Map<String, Object> dps) {
        if (dps.isEmpty()) {
            return;
        }
        TuyaHomeSdk.newDeviceInstance(device.getDevId()).publishDps(JSON.toJSONString(dps), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e("DpUiActionHelper", "publish failed: " + code + " " + error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
