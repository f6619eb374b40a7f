package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/** Tells whether a scene can also run locally on a Zigbee gateway. */
public final class LinkageChecker {
    private static final LinkageChecker INSTANCE = new LinkageChecker();

    public static LinkageChecker getInstance() {
        return INSTANCE;
    }

    /**
     * A tap-to-run scene (no conditions) can; an automation only when every condition is a device
     * condition (entity type 1) of a Zigbee sub-device, which the gateway itself can watch.
     */
    public boolean isLocalLinkageSupported(List<SceneCondition> conditions) {
        if (conditions == null || conditions.isEmpty()) {
            return true;
        }
        for (SceneCondition condition : conditions) {
            DeviceBean device = condition.getEntityType() == 1 ? TuyaHomeSdk.getDataInstance().getDeviceBean(condition.getEntityId()) : null;
            if (device == null || !device.isZigBeeSubDev()) {
                return false;
            }
        }
        return true;
    }
}
