package unnamed;

/** Actions and extras between the scene widget's provider and SceneControlPresenter. */
public final class SceneConstants {
    public static final String ACTION_WIDGET_UPDATE = "com.tuya.smart.scenewidget.action.UPDATE";
    public static final String EXTRA_TEXT = "text";
    public static final String DEFAULT_TEXT = "";
    public static final String TEXT_NO_HOME = "no_home";

    public static final String EXTRA_COMMAND = "command";
    public static final String COMMAND_SYNC = "sync";
    public static final String COMMAND_OPERATE = "operate";
    public static final String COMMAND_REFRESH = "refresh";
    public static final String COMMAND_OPEN_APP = "open_app";
    public static final String EXTRA_SHORTCUT = "shortcut";

    private SceneConstants() {
    }
}
