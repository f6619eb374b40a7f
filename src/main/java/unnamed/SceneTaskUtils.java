package unnamed;

import android.content.Context;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.bean.SchemaExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /** Executors that drive no device: rules, notices and delays. */
    public static boolean isNonDeviceExecutor(String executor) {
        return executor != null && !"dpIssue".equals(executor) && !"deviceGroupDpIssue".equals(executor);
    }

    /** Why the actions cannot be saved, or "" when they can: a scene of delays alone does nothing. */
    public static String getActionsError(List<SceneTask> actions) {
        for (SceneTask task : actions) {
            if (!"delay".equals(task.getActionExecutor())) {
                return "";
            }
        }
        return AppContextHolder.getAppContext().getString(AppStrings.actions_not_empty);
    }

    public static List<SceneTask> copyTasks(List<SceneTask> tasks) {
        return tasks == null ? new ArrayList<SceneTask>() : new ArrayList<>(tasks);
    }

    /** A data point action, which a Zigbee gateway can hold and run locally. */
    public static boolean isZigbeeLocalTask(SceneTask task) {
        return "dpIssue".equals(task.getActionExecutor());
    }

    /** Keeps the saved conditions, as the cloud returned them, on the scene being edited. */
    public static void cacheConditions(List<SceneCondition> conditions) {
        SmartSceneBean scene = SceneCacheManager.getInstance().getCurrentScene();
        if (scene != null) {
            scene.setConditions(conditions);
        }
    }

    /** The device's data-point schema extensions by dp id; the SDK's device beans carry none. */
    public static Map<String, SchemaExt> getSchemaExtMap(DeviceBean deviceBean) {
        return new HashMap<>();
    }

    public static boolean isEnumSchema(Map<String, SchemaExt> dps, String entitySubIds) {
        return "enum".equals(ConditionCheckUtil.type(dps, entitySubIds));
    }

    public static boolean isRnForward(Map<String, SchemaExt> dps, String entitySubIds) {
        return "rn".equals(ConditionCheckUtil.forward(dps, entitySubIds));
    }

    /** A name for a scene created from a condition and an action: "condition - action". */
    public static String buildSceneName(Context context, SceneCondition condition, SceneTask task) {
        String when = condition.getExprDisplay() != null ? condition.getExprDisplay() : condition.getEntityName();
        String then = task.getEntityName();
        return (when == null ? "" : when) + " - " + (then == null ? "" : then);
    }

    /** A meta-data value of the app's manifest, or null. */
    public static String getMetaData(String key, Context context) {
        try {
            android.os.Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static long getCurrentHomeId() {
        return getHomeId();
    }

    /** An operator as a condition's text shows it ("==" as "="). */
    public static String getOperatorDisplay(String operator) {
        return "==".equals(operator) ? "=" : operator;
    }

    /** Input kinds of a data point's value picker (schema extension inputType 1, 2; 4 and 8 in ConditionCheckUtil). */
    public static boolean isFirstInputType(Map<String, SchemaExt> dps, String entitySubIds) {
        return ConditionCheckUtil.inputType(dps, entitySubIds) == 1;
    }

    public static boolean isSecondInputType(Map<String, SchemaExt> dps, String entitySubIds) {
        return ConditionCheckUtil.inputType(dps, entitySubIds) == 2;
    }

    /** A data point whose picker is a count-down (input kind 4). */
    public static boolean isPercentDp(Map<String, SchemaExt> dps, String entitySubIds) {
        return ConditionCheckUtil.isThirdInputType(dps, entitySubIds);
    }

    /** A data point whose picker is an hours/minutes count-down (input kind 8). */
    public static boolean isTimeDp(Map<String, SchemaExt> dps, String entitySubIds) {
        return ConditionCheckUtil.isFourthInputType(dps, entitySubIds);
    }

    /** Picker styles (schema extension inputStyle 0x10, 0x20). */
    public static boolean isFirstInputStyle(Map<String, SchemaExt> dps, String entitySubIds) {
        return ConditionCheckUtil.inputStyle(dps, entitySubIds) == 0x10;
    }

    public static boolean isSecondInputStyle(Map<String, SchemaExt> dps, String entitySubIds) {
        return ConditionCheckUtil.inputStyle(dps, entitySubIds) == 0x20;
    }

    /** The day (yyyyMMdd, in the phone's zone) on which time ("HH:mm") next comes: today, or tomorrow once it has passed. */
    public static String getTimerDate(String loops, String time) {
        return getTimerDateInZone(loops, time, java.util.TimeZone.getDefault().getID());
    }

    /** As getTimerDate, in the given zone. */
    public static String getTimerDateInZone(String loops, String time, String timeZoneId) {
        java.util.Calendar now = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone(timeZoneId));
        String[] parts = time.split(":");
        int minutes = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        if (minutes <= now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE)) {
            now.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
        format.setTimeZone(now.getTimeZone());
        return format.format(now.getTime());
    }
}
