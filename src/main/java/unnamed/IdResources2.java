package unnamed;

/** View ids of the more-services screen. */
public final class IdResources2 {
    public static final int tv_title = R.id.tv_title;
    public static final int recycler_service = R.id.recycler_service;
    public static final int fl_content = R.id.fl_content;
    public static final int recycler_more_list = R.id.recycler_more_list;
    public static final int no_third_integration = R.id.no_third_integration;
    public static final int iv_status_select = R.id.iv_status_select;
    public static final int stop_service = R.id.stop_service;

    private IdResources2() {
    }
}
