package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Reads one named menu list of an asset menu configuration; null when the asset or list is absent. */
public final class MenuConfigLoader2 {
    private MenuConfigLoader2() {
    }

    public static ArrayList<MenuConfig> load(String fileName, String key) {
        try (InputStream in = ServiceLocator.getContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONObject config = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            JSONArray list = config == null ? null : config.getJSONArray(key);
            return list == null ? null : new ArrayList<>(list.toJavaList(MenuConfig.class));
        } catch (Exception e) {
            return null;
        }
    }
}
