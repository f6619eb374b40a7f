package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuyasmart.stencil.bean.MenuBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The device base-info menu rows, read from the "devBaseInfo" list of the asset configList.json.
 * Without that asset there is no configuration and no rows.
 */
public class MenuConfigDataSource {
    private static final String CONFIG_FILE = "configList.json";
    private static final String KEY = "devBaseInfo";

    private final Context context;

    public MenuConfigDataSource(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public List<MenuBean> getMenuList(String devId, boolean isShared) {
        return load();
    }

    public List<MenuBean> getHomeMenuList(long homeId, boolean isShared) {
        return load();
    }

    public Boolean getConfigStatus() {
        return read() != null;
    }

    private List<MenuBean> load() {
        List<MenuBean> menus = new ArrayList<>();
        JSONObject config = read();
        JSONArray list = config == null ? null : config.getJSONArray(KEY);
        if (list != null) {
            menus.addAll(list.toJavaList(MenuBean.class));
        }
        return menus;
    }

    private JSONObject read() {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
    }
}
