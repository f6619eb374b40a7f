package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The data a bridge plugin answers a page's call with (see {@link WebViewCallContext}). */
public class BridgeResult {
    public final JSONObject data = new JSONObject();

    public void put(String key, String value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            DebugLog2.error("BridgeResult", "put: no key for " + value);
        }
    }
}
