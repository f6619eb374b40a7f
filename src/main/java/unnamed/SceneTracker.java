package unnamed;

import com.tuya.smart.scene.api.SceneRefreshService;
import com.tuya.smart.sdk.TuyaSdk;

/** Tells the scene pages what the editor changed: conditions and actions added, scenes saved. */
public final class SceneTracker {
    /** Whether the scene saved last is a tap-to-run one (else an automation). */
    private static boolean manualScene;

    private SceneTracker() {
    }

    public static void setManualScene(boolean manual) {
        manualScene = manual;
    }

    public static boolean isManualScene() {
        return manualScene;
    }

    /** The scene list loads its scenes again. */
    public static void refreshSceneList() {
        TuyaSdk.getEventBus().post(new SceneListRefreshEvent());
    }

    /** The pages that show scenes beside devices (the home page) load them again. */
    public static void refreshDeviceList() {
        SceneRefreshService service = ServiceLocator.findService(SceneRefreshService.class.getName());
        if (service != null) {
            service.refresh();
        }
    }

    /** A scene was created from a recommendation (the lists show it) or dismissed (they drop it). */
    public static void record(ActionRecord record) {
        refreshSceneList();
        if (record.getType() == ActionRecord.ActionType.CREATE) {
            refreshDeviceList();
        }
    }

    /** A condition was put into the scene being edited (at index, or at the end for -1). */
    public static void notifyConditionAdded(int index, boolean fromDevice) {
        TuyaSdk.getEventBus().post(new ConditionChangedEvent());
    }

    /** An action was put into the scene being edited (at index, or at the end for -1). */
    public static void notifyTaskAdded(int index, boolean fromDevice) {
        TuyaSdk.getEventBus().post(new ChannelState());
    }

    /** A condition page saved its condition: the editor shows the scene's conditions again. */
    public static void track() {
        TuyaSdk.getEventBus().post(new ConditionChangedEvent());
    }

    /** Whether a condition page saved a condition that report() has not told yet. */
    private static boolean conditionSaved;

    /** A condition page saved its condition (at index, or at the end for -1). */
    public static void trackSave(int index, boolean newScene) {
        conditionSaved = true;
    }

    /** Tells the editor of the condition saved, so that it shows the scene's conditions again. */
    public static void report() {
        if (conditionSaved) {
            conditionSaved = false;
            track();
        }
    }
}
