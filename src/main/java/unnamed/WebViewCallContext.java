package unnamed;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call from a page to a bridge plugin (see {@link WebViewPlugin#shouldHandle}): the plugin answers
 * through it, and the answer goes back to the page as the event of the call's action, with the call's
 * id, in the form the page's {@code window.TuyaWebView.fireEvent} takes (see FireEventComponent).
 */
public class WebViewCallContext {
    private final WebView webView;
    private final String action;
    private final String callId;

    public WebViewCallContext(WebView webView, String action, String callId) {
        this.webView = webView;
        this.action = action;
        this.callId = callId;
    }

    public void onSuccess() {
        onSuccessWithData(new BridgeResult());
    }

    public void onSuccessWithData(BridgeResult result) {
        answer(true, result);
    }

    public void onError() {
        onErrorWithData(new BridgeResult());
    }

    public void onErrorWithData(BridgeResult result) {
        answer(false, result);
    }

    private void answer(boolean success, BridgeResult result) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("success", success);
            answer.put("data", result.data);
        } catch (JSONException e) {
            // keys are never null
        }
        webView.evaluateJavascript(String.format("window.TuyaWebView && window.TuyaWebView.fireEvent && window.TuyaWebView.fireEvent(%s, %s, %s);",
                JSONObject.quote(action), JSONObject.quote(answer.toString()), JSONObject.quote(callId)), null);
    }
}
