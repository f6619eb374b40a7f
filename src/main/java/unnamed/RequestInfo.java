package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.TuyaUtil;

import java.util.HashMap;
import java.util.Map;

/** What the app tells the web pages it opens about itself, and whether every page is trusted (debug builds). */
public final class RequestInfo {
    private RequestInfo() {
    }

    public static boolean isSecureMode() {
        return GlobalConfig.debugMode;
    }

    /** The app's version and language, sent with a trusted page as its extra-info header. */
    public static Map<String, String> buildExtraInfo() {
        Context context = AppContextHolder.getContext();
        Map<String, String> info = new HashMap<>();
        info.put("appVersion", AppContextHolder.getAppInfo().getVersion());
        info.put("lang", TuyaUtil.getLang(context));
        return info;
    }
}
