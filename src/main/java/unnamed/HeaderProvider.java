package unnamed;

import com.tuya.smart.android.common.utils.TuyaUtil;

import java.util.HashMap;
import java.util.Map;

/** The request headers of a web page the app opens: a fresh map each call, which callers add to. */
public final class HeaderProvider {
    private HeaderProvider() {
    }

    public static Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", TuyaUtil.getLang(AppContextHolder.getContext()));
        return headers;
    }
}
