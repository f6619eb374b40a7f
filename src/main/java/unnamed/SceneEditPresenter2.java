/*
 * Supplies scene data to the scene edit screen: the scene being edited comes from
 * SceneCacheManager, and the map of scenes comes from the launching Activity's intent. It also
 * reports whether any action of the current scene uses an executor outside
 * ActionRegistry.supportedExecutors, and whether the scene is a recommended one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SceneEditPresenter2 extends SceneEditModel {

    /**
     * 判断字符串是否存在
     * @param array 字符串数组
     * @param target 目标字符串
     * @return true or false
     */
    public static boolean containsString(String[] array, String target) {
        // TextUtils.equals treats two nulls as equal, so a null target matches a null entry. The
        // array itself must not be null.
        for (String str : array) {
            if (TextUtils.equals(str, target)) {
                return true;
            }

        }
        return false;
    }

    /**
     * 判断是否包含不支持的动作
     * @return true or false
     */
    @Override
    public boolean hasUnsupportedAction() {
        List<SceneTask> tasks = this.sceneBean.getActions();
        // A scene whose action list is null or empty counts as having no unsupported action.
        if (tasks != null && !tasks.isEmpty()) {
            for (SceneTask task : tasks) {
                String executor = task.getActionExecutor();
                if (!containsString(ActionRegistry.supportedExecutors, executor)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否支持智能推荐
     * @return true or false
     */
    @Override
    public boolean isRecommended() {
        return this.sceneBean.isRecommended();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public SceneEditPresenter2(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    /**
     * 从SceneCacheManager中取内容创建Bean
     *
     * @return 创建结果
     */
    @Override
    public SmartSceneBean createInitialBean() {
        SceneCacheManager manager = SceneCacheManager.getInstance();
        SmartSceneBean sceneBean = manager.getCurrentScene();
        // The cached scene's actions are added to pendingTasks. The scene from getCurrentScene
        // must be non-null here, because getActions is called on it.
        if (pendingTasks != null && sceneBean.getActions() != null) {
            pendingTasks.addAll(sceneBean.getActions());
        }
        return sceneBean;
    }

    /**
     * 创建场景Bean映射
     *
     * @return 获得Intent中"scene_map_data"值，创建Map
     */
    @Override
    public Map<String, SmartSceneBean> createBeanMap() {
        // mContext must be an Activity. The map is whatever was stored under "scene_map_data",
        // cast without a check, and it is null when that extra is absent.
        Activity activity = (Activity) mContext;
        Intent intent = activity.getIntent();
        Serializable sceneMapData = intent.getSerializableExtra("scene_map_data");
        return (Map<String, SmartSceneBean>) sceneMapData;
    }

}
