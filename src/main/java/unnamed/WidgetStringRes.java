package unnamed;

/** String resource ids of the scene widget, taken from the generated R. */
public final class WidgetStringRes {
    public static final int widget_scene_unlogin = R.string.widget_scene_unlogin;
    public static final int widget_scene_no_scene = R.string.widget_scene_no_scene;

    private WidgetStringRes() {
    }
}
