/*
 * Shows native toasts on behalf of web pages. shouldHandle accepts only calls whose url is "toast"
 * and passes the action string to showToast as its arguments. showToast URL-decodes the arguments,
 * reads the message and duration from them as JSON, and shows a centred toast.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @overview wrapper of native toast
 */
public class ToastJsBridge extends WebViewPlugin {
    @Override
    public boolean shouldHandle(String url, String action, WebViewCallContext callbackContext) {
        if ("toast".equals(url)) {
            showToast(callbackContext, action);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Toast 参数格式: { "message": "wifi inactive for many days",  // 必选
     * "duration": 1  // 可选，代表显示toast时间长短：0-短时间，1-长时间 }
     * <p>
     * param format error,we will show msg
     */
    public synchronized void showToast(WebViewCallContext callbackContext, String msgArgs) {
        String message = "";
        int duration = 0;
        if (!TextUtils.isEmpty(msgArgs)) {
            try {
                // If decoding fails, the raw string is kept and parsing continues with it.
                msgArgs = URLDecoder.decode(msgArgs, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                DebugLog2.error("UIToast", "listeningShake: param decode error, param=" + msgArgs);
            }

            try {
                JSONObject msgObject = new JSONObject(msgArgs);
                message = msgObject.optString("message");
                duration = msgObject.optInt("duration");
            } catch (JSONException e) {
                // When the text is not JSON, the text itself is shown as a long toast and message
                // stays empty, so no second toast follows.
                Toast failToast = Toast.makeText(context, msgArgs, Toast.LENGTH_LONG);
                failToast.setGravity(Gravity.CENTER, 0, 0);
                failToast.show();
            }
        }

        if (!TextUtils.isEmpty(message)) {
            // Durations above 3 become LENGTH_LONG, and any other value goes to makeText
            // unchanged. Example: 5 becomes 1, while 2 is passed on as 2.
            if (duration > 3) {
                duration = Toast.LENGTH_LONG;
            }
            Toast successToast = Toast.makeText(context, message, duration);
            successToast.setGravity(Gravity.CENTER, 0, 0);
            successToast.show();
        }
    }
}
