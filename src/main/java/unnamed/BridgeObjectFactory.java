package unnamed;

import android.content.Context;

import com.tuyasmart.stencil.component.webview.webview.TuyaWebView;

/**
 * Makes the web view's bridge plugins by the name a page calls them under (their class names), for
 * {@link BridgeObjectRegistry#get}; an unknown name gives null.
 */
public class BridgeObjectFactory {

    public static WebViewPlugin create(String objName, Context context, TuyaWebView webView) {
        WebViewPlugin plugin;
        if ("ToastJsBridge".equals(objName)) {
            plugin = new ToastJsBridge();
        } else if ("WebViewCacheBridge".equals(objName)) {
            plugin = new WebViewCacheBridge();
        } else {
            return null;
        }
        plugin.init(context, webView);
        return plugin;
    }
}
