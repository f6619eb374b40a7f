package unnamed;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

/** The scene being created or edited, shared by the scene editor's screens and the panels. */
public final class SmartSceneManager {
    private static final SmartSceneManager INSTANCE = new SmartSceneManager();

    private SmartSceneBean sceneBean;

    private SmartSceneManager() {
    }

    public static SmartSceneManager getInstance() {
        return INSTANCE;
    }

    public SmartSceneBean getSceneBean() {
        return sceneBean;
    }

    public void setSceneBean(SmartSceneBean sceneBean) {
        this.sceneBean = sceneBean;
    }

    /** The scene being edited when it has that id, else null. */
    public SmartSceneBean getSceneBean(String sceneId) {
        return sceneBean != null && sceneId != null && sceneId.equals(sceneBean.getId()) ? sceneBean : null;
    }
}
