package unnamed;

/** View ids of the scene widget's layouts, taken from the generated R. */
public final class WidgetViewIds {
    public static final int ll_switch_panel_content = R.id.ll_switch_panel_content;
    public static final int ll_title = R.id.ll_title;
    public static final int tv_title_1 = R.id.tv_title_1;
    public static final int tv_title_2 = R.id.tv_title_2;
    public static final int tv_title_3 = R.id.tv_title_3;
    public static final int view_line = R.id.view_line;
    public static final int gridview = R.id.gridview;
    public static final int tv_tip = R.id.tv_tip;
    public static final int tv_scene_name = R.id.tv_scene_name;

    private WidgetViewIds() {
    }
}
