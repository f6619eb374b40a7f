/*
 * Sorts and deletes smart scenes through the home SDK and reports outcomes to the model's handler
 * by id. Sort success and failure use 1500 and 1501, and 1503 covers other delete errors. 1502
 * covers both a successful delete and a scene that was already gone. A scene that isn't already a
 * local linkage and has ZigBee sub-device actions also has its local ZigBee scene removed through
 * the shared holder, which onDestroy releases.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeConfigLocalSceneCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.main.model.ISceneSortModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SceneSortModelImpl extends BaseModel implements ISceneSortModel {
    public SceneSortModelImpl(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    public void deleteLocalZigbeeScenes(List<SceneTask> list) {
        ArrayList arrayList = new ArrayList();
        // The tasks are copied into a new list and passed alongside an empty list. The callback
        // only logs how many tasks came back.
        arrayList.addAll(list);
        ZigBeeLocalSceneHolder.createLocalScene(new ArrayList(), arrayList);
        // Uses the holder that createLocalScene just built, so that call must come first.
        ZigBeeLocalSceneHolder.getLocalScene().startConfigLocalScene(new ITuyaZigBeeConfigLocalSceneCallback() {
            @Override
            public void onLocalSceneConfigSuccess(List<SceneTask> configuredTasks, Map<String, Integer> map) {
                L.i("HHHHH", configuredTasks != null ? "zigbee delete size:" + configuredTasks.size() : "zigbee delete size 0");
            }
        });
    }

    public static void sendSortError(SceneSortModelImpl model, int code, String errorCode, String errorMsg) {
        model.resultError(code, errorCode, errorMsg);
    }

    public static void sendSortSuccess(SceneSortModelImpl model, int code, Object result) {
        model.resultSuccess(code, result);
    }

    /**
     * sendDeleteNotFoundResult and sendDeleteSuccess make the same call, so a listener can tell
     * them apart only by the id passed.
     */
    public static void sendDeleteNotFoundResult(SceneSortModelImpl model, int code, Object result) {
        model.resultSuccess(code, result);
    }

    public static void sendDeleteError(SceneSortModelImpl model, int code, String errorCode, String errorMsg) {
        model.resultError(code, errorCode, errorMsg);
    }

    public static void sendDeleteSuccess(SceneSortModelImpl model, int code, Object result) {
        model.resultSuccess(code, result);
    }

    @Override
    public void sortScenes(List<SmartSceneBean> list) {
        ArrayList arrayList = new ArrayList();
        for (SmartSceneBean smartSceneBean : list) {
            // Only ids are sent, in list order, so the list's order becomes the saved scene order
            // for the current home.
            arrayList.add(smartSceneBean.getId());
        }
        TuyaHomeSdk.getSceneManagerInstance().sortSceneList(SceneTaskUtils.getHomeId(), arrayList, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                SceneSortModelImpl.sendSortError(SceneSortModelImpl.this, 1501, errorCode, errorMsg);
            }

            @Override
            public void onSuccess() {
                // Success carries an empty string rather than the sorted list.
                SceneSortModelImpl.sendSortSuccess(SceneSortModelImpl.this, 1500, "");
            }
        });
    }

    @Override
    public void deleteScene(final SmartSceneBean smartSceneBean) {
        List<SceneTask> actions = smartSceneBean.getActions();
        List<SceneCondition> conditions = smartSceneBean.getConditions();
        // Local ZigBee cleanup is considered only when the scene is not already a local linkage,
        // has at least one action, and has conditions the checker accepts. Other scenes go
        // straight to the cloud delete.
        if (!smartSceneBean.isLocalLinkage() && actions != null && !actions.isEmpty()
                && LinkageChecker.getInstance().isLocalLinkageSupported(conditions)) {
            boolean hasZigbeeSubDevice = false;
            // Actions on unknown or non-ZigBee devices are skipped. The first offline sub-device
            // whose task needs it online shows the tip and returns, so neither the local cleanup
            // nor the cloud delete runs.
            for (SceneTask sceneTask : actions) {
                String entityId = sceneTask.getEntityId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
                if (deviceBean != null && deviceBean.isZigBeeSubDev()) {
                    if (!deviceBean.getIsOnline() && SceneTaskUtils.needsOnlineDevice(sceneTask)) {
                        Context context = this.mContext;
                        FamilyDialogUtils.showTipDialog(context, "", context.getString(ErrorStringRes.scene_zigbee_offline));
                        return;
                    }
                    hasZigbeeSubDevice = true;
                }
            }
            if (hasZigbeeSubDevice) {
                // Local cleanup is started without waiting for its callback, and the cloud delete
                // below begins right away.
                deleteLocalZigbeeScenes(smartSceneBean.getActions());
            }
        }
        TuyaHomeSdk.newSceneInstance(smartSceneBean.getId()).deleteScene(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // A NOT_EXISTS error is handled like success: the cache entry is dropped and id
                // 1502 is sent. Any other error leaves the cache untouched.
                if (TextUtils.equals("NOT_EXISTS", errorCode)) {
                    SceneCacheManager.getInstance().removeScene(smartSceneBean.getId());
                    SceneSortModelImpl.sendDeleteNotFoundResult(SceneSortModelImpl.this, 1502, "");
                    return;
                }
                SceneSortModelImpl.sendDeleteError(SceneSortModelImpl.this, 1503, errorCode, errorMsg);
            }

            @Override
            public void onSuccess() {
                SceneCacheManager.getInstance().removeScene(smartSceneBean.getId());
                SceneSortModelImpl.sendDeleteSuccess(SceneSortModelImpl.this, 1502, "");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the shared local-scene holder whether or not a delete used it.
        ZigBeeLocalSceneHolder.releaseLocalScene();
    }
}
