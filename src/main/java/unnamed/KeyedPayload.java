/*
 * Holds a key, a JSON payload and an integer code together; the key and code are fixed at
 * construction, while the payload field can be replaced.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class KeyedPayload {
    public final String key;
    public JSONObject payload;
    public final Integer code;

    public KeyedPayload(String key, JSONObject payload, Integer code) {
        this.key = key;
        this.payload = payload;
        this.code = code;
    }

    public JSONObject getPayload() {
        return this.payload;
    }
}
