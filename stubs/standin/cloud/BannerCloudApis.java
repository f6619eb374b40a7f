// Part of the cloud stand-in: the home banners (weather, energy, security) that each account shows
// on its home page, and their order. An account that saved none sees every banner asked for, shown,
// in the order asked.
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class BannerCloudApis {
    private static final Map<String, JSONArray> saved = new HashMap<>();

    private BannerCloudApis() {
    }

    static synchronized void reset() {
        saved.clear();
    }

    static void register() {
        CloudApi.serve("tuya.m.user.home.banner.get", post -> {
            JSONArray asked = JSON.parseArray(post.getString("props"));
            JSONArray mine = saved.get(Cloud.currentUser().getUid());
            JSONArray answer = new JSONArray();
            for (int i = 0; i < asked.size(); i++) {
                String code = asked.getJSONObject(i).getString("code");
                JSONObject banner = null;
                for (int j = 0; mine != null && j < mine.size(); j++) {
                    if (code.equals(mine.getJSONObject(j).getString("code"))) {
                        banner = mine.getJSONObject(j);
                    }
                }
                if (banner == null) {
                    banner = new JSONObject();
                    banner.put("code", code);
                    banner.put("value", String.valueOf(i + 1));
                    banner.put("status", 1);
                }
                answer.add(banner);
            }
            return answer;
        });
        CloudApi.serve("tuya.m.user.home.banner.set", post -> {
            saved.put(Cloud.currentUser().getUid(), JSON.parseArray(post.getString("props")));
            return true;
        });
    }
}
