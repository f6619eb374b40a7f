/*
 * A scene edit model for a scene that starts from the cached current scene. The initial bean comes
 * from SceneCacheManager, no bean map is supplied, and isEditMode reports false.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.Map;

public class SceneDataPresenter extends SceneEditModel {
    public SceneDataPresenter(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    @Override
    public SmartSceneBean createInitialBean() {
        return com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().getCurrentScene();
    }

    @Override
    public Map<String, SmartSceneBean> createBeanMap() {
        return null;
    }

    @Override
    public boolean isEditMode() {
        return false;
    }
}
