package unnamed;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;

/** Helpers of the scene pages: the home they work on, and what a scene action needs. */
public final class SceneTaskUtils {
    private SceneTaskUtils() {
    }

    /** The family service's current home; 0 when there is no family service. */
    public static long getHomeId() {
        AbsFamilyService familyService = ServiceLocator.findService(AbsFamilyService.class.getName());
        return familyService == null ? 0 : familyService.getCurrentHomeId();
    }

    /** A data point action is sent to the device itself, so the device must be online. */
    public static boolean needsOnlineDevice(SceneTask task) {
        return "dpIssue".equals(task.getActionExecutor());
    }

    /** A geofence condition (entity type 10) depends on the region; see CountryListUtil. */
    public static boolean hasUnsupportedCondition(List<SceneCondition> conditions) {
        if (conditions != null) {
            for (SceneCondition condition : conditions) {
                if (condition != null && condition.getEntityType() == 10) {
                    return true;
                }
            }
        }
        return false;
    }
}
