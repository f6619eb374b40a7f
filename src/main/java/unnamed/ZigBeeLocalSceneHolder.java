/*
 * Process-wide static slot for one ZigBee local scene. createLocalScene builds one through the SDK
 * scene manager and replaces any earlier one. getLocalScene returns it, or null before creation or
 * after releaseLocalScene.
 */
package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeLocalScene;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;

public final class ZigBeeLocalSceneHolder {

    public static ITuyaZigBeeLocalScene localScene;

    public static ITuyaZigBeeLocalScene getLocalScene() {
        return localScene;
    }

    public static void createLocalScene(List<SceneTask> zigbeeTasks, List<SceneTask> conditionTasks) {
        localScene = TuyaHomeSdk.getSceneManagerInstance().newTuyaZigBeeLocalScene(zigbeeTasks, conditionTasks);
    }

    public static void releaseLocalScene() {
        localScene = null;
    }
}
