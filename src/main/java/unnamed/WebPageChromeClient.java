package unnamed;

import android.webkit.WebChromeClient;

/** The web page's chrome client, for the page shown through the bridge. */
public class WebPageChromeClient extends WebChromeClient {
    public final WebViewBridge bridge;

    public WebPageChromeClient(WebViewBridge bridge) {
        this.bridge = bridge;
    }

}
