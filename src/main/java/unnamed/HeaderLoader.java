package unnamed;

/**
 * Loads the headers of a page that needs the signed-in user and hands them to the page's web view,
 * on the page's thread.
 */
public class HeaderLoader {
    public void loadHeaders(final WebViewBridge bridge) {
        bridge.post(new Runnable() {
            @Override
            public void run() {
                bridge.getEventDispatcher().dispatch(WebViewIds.webview_component, WebViewIds.webview_load_header_action, HeaderProvider.headers());
            }
        });
    }
}
