/*
 * Answers the bridge's ready action by firing a TuyaWebViewReady event into the web view. It does
 * this only when the page URL uses https and its host matches the app's white list on both the
 * host check and the suffix check. In every case the call returns null.
 */
package unnamed;

import android.net.Uri;
import android.util.Pair;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.jsbridge.base.component.INativeComponent;

public class FireEventComponent implements INativeComponent {
    @Override
    public int getId() {
        return WebEventCodes.fire_event_component;
    }

    @Override
    public Object a(WebViewBridge bridgeEngine, int functionId, Object data) {
        if (functionId == WebEventCodes.fire_event_ready_action) {
            Uri requestUrl = Uri.parse((String) data);
            String urlDomain = requestUrl.getHost();
            Pair<Boolean, Boolean> match = UrlWhiteListMatcher.matchWhiteList(AppContextHolder.getWhiteListData(), urlDomain);
            boolean matchHost = match.first.booleanValue();
            boolean matchHostSuffix = match.second.booleanValue();
            // Both flags from the white-list matcher must be true, and the scheme must be exactly
            // "https", before any script runs.
            if (matchHost && matchHostSuffix && "https".equals(requestUrl.getScheme())) {
                String param = String.format("{'version':'%s', 'lang':'%s'}", "1.0.0", TuyaUtil.getLang(bridgeEngine)).replace("\\", "\\\\");
                // Backslashes are doubled before single quotes are escaped, so the JSON-like text
                // stays intact inside the single-quoted JS argument.
                String param2 = param.replace("'", "\\'");
                // The '%%s' survives this first format as '%s', and the second format call below
                // fills it with param2. Any failure while evaluating the script is swallowed.
                String script = String.format("window.TuyaWebView && window.TuyaWebView.fireEvent && window.TuyaWebView.fireEvent('%s', '%%s', %s);", "TuyaWebViewReady", "314158");
                try {
                    bridgeEngine.getWebView().evaluateJs(String.format(script, param2));
                } catch (Exception e) {
                }
            }
            return null;
        }
        return null;
    }
}
