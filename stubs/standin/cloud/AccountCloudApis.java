// Part of the cloud stand-in: the account APIs of the personal centre (user properties such as the
// data-analysis consent, and the user's key-value storage), kept per user in memory, empty at start,
// the privacy settings a home asks its users to grant (put in by a test) with each user's answer,
// and the app's common pages.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.UUID;
import javax.crypto.Cipher;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AccountCloudApis {
    private static final Map<String, Map<String, Integer>> properties = new HashMap<>();
    private static final Map<String, Map<String, Object>> storage = new HashMap<>();
    private static final JSONArray defaultAvatars = new JSONArray();
    /** The privacy settings of each home (config ids), and per user "homeId:configId" to the answer. */
    private static final Map<Long, java.util.List<Integer>> privacyConfigs = new HashMap<>();
    private static final Map<String, Map<String, Boolean>> privacyAnswers = new HashMap<>();
    /** Tokens for a password change: token to {user id, RSA private key}; each is used once. */
    private static final Map<String, Object[]> passwordTokens = new HashMap<>();

    private AccountCloudApis() {
    }

    static void reset() {
        properties.clear();
        storage.clear();
        defaultAvatars.clear();
        privacyConfigs.clear();
        privacyAnswers.clear();
        passwordTokens.clear();
    }

    /** Puts an avatar (a path on the given image domain) in the set that users may pick from. */
    public static synchronized void addDefaultAvatar(String appDomain, String uri) {
        JSONObject avatar = new JSONObject();
        avatar.put("appDomain", appDomain);
        avatar.put("uri", uri);
        defaultAvatars.add(avatar);
    }

    /** Puts a privacy setting (such as sharing the home's energy data) in the settings of a home. */
    public static synchronized void addPrivacyConfig(long homeId, int configId) {
        privacyConfigs.computeIfAbsent(homeId, id -> new ArrayList<>()).add(configId);
    }

    /** The user's answer to a home's privacy setting, or null while unanswered. */
    public static synchronized Boolean privacyAnswer(long homeId, int configId) throws Cloud.Refusal {
        return of(privacyAnswers).get(homeId + ":" + configId);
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

    /** Uses up the post's token: {user id, the password's MD5 digest, decrypted when ifencrypt is 1}. */
    private static Object[] issued(JSONObject post) throws Cloud.Refusal {
        Object[] issued;
        synchronized (AccountCloudApis.class) {
            issued = passwordTokens.remove(post.getString("token"));
        }
        if (issued == null) {
            throw new Cloud.Refusal("TOKEN_INVALID", "The token is unknown or used");
        }
        String digest = post.getString("passwd");
        if (post.getIntValue("ifencrypt") == 1) {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) issued[1]);
                digest = new String(cipher.doFinal(Base64.getDecoder().decode(digest)), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                throw new Cloud.Refusal("DECRYPT_ERROR", "The password cannot be decrypted");
            }
        }
        return new Object[]{issued[0], digest};
    }

    static void register() {
        // A token for the account (by user id, or by country code and user name), with a fresh RSA
        // key whose public half (decimal modulus and exponent) encrypts the password sent with it.
        CloudApi.serve("tuya.m.user.username.token.get", post -> {
            String uid = post.getBooleanValue("isUid") ? post.getString("username")
                    : Cloud.user(post.getString("countryCode"), post.getString("username")).getUid();
            KeyPair keys;
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                keys = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new Cloud.Refusal("SYSTEM_ERROR", e.getMessage());
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            synchronized (AccountCloudApis.class) {
                passwordTokens.put(token, new Object[]{uid, keys.getPrivate()});
            }
            RSAPublicKey publicKey = (RSAPublicKey) keys.getPublic();
            JSONObject answer = new JSONObject();
            answer.put("token", token);
            answer.put("publicKey", publicKey.getModulus().toString());
            answer.put("exponent", publicKey.getPublicExponent().toString());
            return answer;
        });
        // The new password's MD5 digest, RSA-encrypted (Base64) when ifencrypt is 1, with its token.
        CloudApi.serve("tuya.m.user.password.modify", post -> {
            Object[] issued = issued(post);
            Cloud.changePassword((String) issued[0], (String) issued[1]);
            return true;
        });
        // Password log-in: the password as the change sends it, with a token of the account.
        CloudApi.Handler login = post -> {
            Object[] issued = issued(post);
            User user = Cloud.checkDigest((String) issued[0], (String) issued[1]);
            Cloud.startSession(user);
            return user;
        };
        CloudApi.serve("tuya.m.user.password.login", login);
        CloudApi.serve("tuya.m.user.mobile.password.login", login);
        // The same check without a session: the account's bound e-mail and phone.
        CloudApi.serve("tuya.m.user.password.login.check", post -> {
            Object[] issued = issued(post);
            User user = Cloud.checkDigest((String) issued[0], (String) issued[1]);
            JSONObject answer = new JSONObject();
            answer.put("email", user.getEmail());
            answer.put("mobile", user.getMobile());
            answer.put("countryCode", user.getPhoneCode());
            return answer;
        });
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
        // The user's homes with their privacy settings and the user's answers (false until answered).
        CloudApi.serve("tuya.m.solution.privacy.list.all.home", post -> {
            JSONArray list = new JSONArray();
            for (com.tuya.smart.home.sdk.bean.HomeBean home : Cloud.homes()) {
                JSONArray configs = new JSONArray();
                for (int configId : privacyConfigs.getOrDefault(home.getHomeId(), new ArrayList<>())) {
                    JSONObject config = new JSONObject();
                    config.put("configId", configId);
                    config.put("authResult", Boolean.TRUE.equals(of(privacyAnswers).get(home.getHomeId() + ":" + configId)));
                    configs.add(config);
                }
                JSONObject o = new JSONObject();
                o.put("homeId", String.valueOf(home.getHomeId()));
                o.put("homeName", home.getName());
                o.put("privacyConfigList", configs);
                list.add(o);
            }
            return list;
        });
        CloudApi.serve("tuya.m.solution.privacy.confirm", post -> {
            for (Object o : JSONArray.parseArray(post.getString("privacyConfirmJson"))) {
                JSONObject answer = (JSONObject) o;
                long homeId = answer.getLongValue("bizId");
                Cloud.home(homeId);
                of(privacyAnswers).put(homeId + ":" + answer.getIntValue("configId"), answer.getBooleanValue("authResult"));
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
