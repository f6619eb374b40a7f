package unnamed;

/** The scene widget's click actions, sent to SceneControlWidgetProvider. */
public final class WidgetActions {
    public static final String ACTION_SCENE_CLICK = "com.tuya.smart.scenewidget.action.SCENE_CLICK";
    public static final String ACTION_PANEL_CLICK = "com.tuya.smart.scenewidget.action.PANEL_CLICK";

    private WidgetActions() {
    }
}
