/*
 * Answers four named JavaScript bridge actions: clearing the WebView cache, switching cache use
 * off and back on, reporting whether it is on, and toggling WebView debugging. shouldHandle routes
 * by action name and returns false for any other name so the call can go elsewhere. Disabling
 * saves the current cache mode in a static field so a later enable can put it back.
 */
package unnamed;

import android.webkit.WebView;

import org.json.JSONObject;

public class WebViewCacheBridge extends WebViewPlugin {

    public boolean debugEnabled = false;
    /**
     * Static, so the saved mode is shared by all instances; 0 means nothing saved.
     */
    public static int previousCacheSize;

    public WebViewCacheBridge() {

    }

    @Override
    public boolean shouldHandle(String action, String args, WebViewCallContext callback) {

        // A known action returns true even when its handler then reports an error.
        if ("clearTuyaWebViewCache".equals(action)) {
            clearCache(args, callback);
            return true;
        } else if ("setTuyaWebViewCacheEnabled".equals(action)) {

            setCacheEnabled(args, callback);
            return true;
        } else if ("isTuyaWebViewCacheEnabled".equals(action)) {

            queryCacheEnabled(args, callback);
            return true;
        } else if ("setWebViewDebugEnabled".equals(action)) {
            setDebugEnabled(args, callback);
            return true;
        }
        return false;
    }

    public final void clearCache(String args, WebViewCallContext callback) {

        WebViewCacheManager.getInstance().clearCache(context);
        callback.onSuccess();
    }

    public final void queryCacheEnabled(String args, WebViewCallContext callback) {
        BridgeResult ret = new BridgeResult();

        WebViewCacheManager mgr = WebViewCacheManager.getInstance();
        // Mode 0 is reported as the string "false", any other mode as "true".
        if (mgr.getCacheMode() == 0) {
            ret.put("enabled", "false");
        } else {
            ret.put("enabled", "true");
        }
        callback.onSuccessWithData(ret);
    }

    public final void setCacheEnabled(String args, WebViewCallContext callback) {

        try {
            JSONObject obj = new JSONObject(args);
            // A missing "enabled" key counts as false, so {} disables; text that is not a JSON
            // object throws and ends in onError.
            boolean enabled = obj.optBoolean("enabled", false);
            WebViewCacheManager mgr = WebViewCacheManager.getInstance();
            if (enabled) {
                // Restores the mode saved by an earlier disable; with none saved the mode is kept.
                if (previousCacheSize != 0) {
                    mgr.setCacheMode(previousCacheSize);
                }
            } else {
                // Example: with mode 2, disable saves 2 and sets 0, and enable sets 2 again.
                // Disabling twice saves 0 the second time, so a later enable leaves the cache off.
                previousCacheSize = mgr.getCacheMode();
                mgr.setCacheMode(0);
            }
            callback.onSuccess();
        } catch (Exception e) {
            callback.onError();
        }
    }

    public final void setDebugEnabled(String args, WebViewCallContext callback) {
        BridgeResult ret = new BridgeResult();

        try {
            JSONObject obj = new JSONObject(args);
            boolean enabled = obj.optBoolean("enabled", false);
            // A process-wide switch for all WebViews in the app; debugEnabled is updated only if
            // this call does not throw.
            WebView.setWebContentsDebuggingEnabled(enabled);
            this.debugEnabled = enabled;
            callback.onSuccess();
        } catch (Throwable e) {
            ret.put("error", "failed to enable debugging");
            callback.onErrorWithData(ret);
        }
    }
}
