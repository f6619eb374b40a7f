package unnamed;

import com.tuya.smart.scenewidget.bean.WidgetItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the scene widgets show: the scenes of the grid, the tip shown in its place, and whether the
 * grid is shown.
 */
public class SceneWidgetDataManager {

    private static final SceneWidgetDataManager INSTANCE = new SceneWidgetDataManager();

    private volatile List<WidgetItemBean> sceneList = new ArrayList<>();
    private volatile String tipText = "";
    private volatile boolean sceneListShown;

    public static SceneWidgetDataManager getInstance() {
        return INSTANCE;
    }

    public List<WidgetItemBean> getSceneList() {
        return sceneList;
    }

    public void setSceneList(List<WidgetItemBean> items) {
        sceneList = new ArrayList<>(items);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setSceneListShown(boolean shown) {
        sceneListShown = shown;
    }
}
