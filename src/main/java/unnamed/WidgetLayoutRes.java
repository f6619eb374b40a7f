package unnamed;

/** Layout resource ids of the scene widget, taken from the generated R. */
public final class WidgetLayoutRes {
    public static final int widget_scene_control_widget = R.layout.widget_scene_control_widget;
    public static final int widget_scene_item = R.layout.widget_scene_item;

    private WidgetLayoutRes() {
    }
}
