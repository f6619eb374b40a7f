package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.rntab.bean.TYRnTabItemInfo;

import java.util.Map;

/**
 * The stored RN tab configuration: a JSON object from tab key to its item info, kept in the
 * preferences file "rn_tab_config" under "tab_items".
 */
public final class RnTabConfigStore {
    static final String FILE = "rn_tab_config";
    static final String KEY_ITEMS = "tab_items";

    private RnTabConfigStore() {
    }

    /** The configured tabs by key, or null when none is stored or the stored text is no such map. */
    public static Map<String, TYRnTabItemInfo> getTabItems(Context context) {
        String json = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY_ITEMS, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(json, new TypeReference<Map<String, TYRnTabItemInfo>>() {
            });
        } catch (RuntimeException e) {
            return null;
        }
    }
}
