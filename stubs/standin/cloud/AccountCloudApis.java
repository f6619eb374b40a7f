// Part of the cloud stand-in: the account APIs of the personal centre (user properties such as the
// data-analysis consent, and the user's key-value storage), kept per user in memory, empty at start,
// and the app's common pages.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.CommonConfigBean;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AccountCloudApis {
    private static final Map<String, Map<String, Integer>> properties = new HashMap<>();
    private static final Map<String, Map<String, Object>> storage = new HashMap<>();
    private static final JSONArray defaultAvatars = new JSONArray();

    private AccountCloudApis() {
    }

    static void reset() {
        properties.clear();
        storage.clear();
        defaultAvatars.clear();
    }

    /** Puts an avatar (a path on the given image domain) in the set that users may pick from. */
    public static synchronized void addDefaultAvatar(String appDomain, String uri) {
        JSONObject avatar = new JSONObject();
        avatar.put("appDomain", appDomain);
        avatar.put("uri", uri);
        defaultAvatars.add(avatar);
    }

    private static <V> Map<String, V> of(Map<String, Map<String, V>> all) throws Cloud.Refusal {
        return all.computeIfAbsent(Cloud.currentUser().getUid(), uid -> new HashMap<>());
    }

    /** The app's common pages (privacy policy, service terms, FAQ): local pages beside the stand-in's API address. */
    public static CommonConfigBean commonConfig() throws Cloud.Refusal {
        Cloud.currentUser();
        URI base = URI.create(TuyaSmartNetWork.getServiceHostUrl());
        CommonConfigBean bean = new CommonConfigBean();
        bean.setPrivacy(base.resolve("privacy.html").toString());
        bean.setService_url(base.resolve("service.html").toString());
        bean.setFaq(base.resolve("faq.html").toString());
        return bean;
    }

    static void register() {
        // The app's domain settings; only the default avatars are kept.
        CloudApi.serve("tuya.m.app.domain.query", post -> {
            Cloud.currentUser();
            JSONObject answer = new JSONObject();
            if ("default_avatar".equals(post.getString("bizCode"))) {
                synchronized (AccountCloudApis.class) {
                    answer.put("default_avatar", new JSONArray(new ArrayList<>(defaultAvatars)));
                }
            }
            return answer;
        });
        // The properties the user has set; with a code, only that one.
        CloudApi.serve("tuya.m.user.properties.get", post -> {
            String code = post.getString("code");
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Integer> e : of(properties).entrySet()) {
                if (code == null || code.equals(e.getKey())) {
                    JSONObject p = new JSONObject();
                    p.put("code", e.getKey());
                    p.put("status", e.getValue());
                    list.add(p);
                }
            }
            return list;
        });
        CloudApi.serve("tuya.m.user.property.setting", post -> {
            for (Object o : JSONArray.parseArray(post.getString("props"))) {
                JSONObject p = (JSONObject) o;
                of(properties).put(p.getString("code"), p.getIntValue("status"));
            }
            return true;
        });
        CloudApi.serve("tuya.m.solution.user.storage.save", post -> {
            of(storage).put(post.getString("key"), post.get("value"));
            return true;
        });
        // A key never saved answers an empty object.
        CloudApi.serve("tuya.m.solution.user.storage.get", post -> {
            JSONObject answer = new JSONObject();
            Object value = of(storage).get(post.getString("key"));
            if (value != null) {
                answer.put("key", post.getString("key"));
                answer.put("value", value);
            }
            return answer;
        });
    }
}
