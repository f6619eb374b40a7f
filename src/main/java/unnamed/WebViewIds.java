package unnamed;

/** The web page's error and title views and its web-view bridge codes, from the generated R. */
public final class WebViewIds {
    public static final int webview_component = R.id.webview_component;
    public static final int webview_load_header_action = R.id.webview_load_header_action;
    public static final int webview_load_url_action = R.id.webview_load_url_action;
    public static final int error_content_ly = R.id.error_content_ly;
    public static final int reload_tv = R.id.reload_tv;
    public static final int back_tv = R.id.back_tv;
    public static final int hy_toolbar_title = R.id.hy_toolbar_title;
}
