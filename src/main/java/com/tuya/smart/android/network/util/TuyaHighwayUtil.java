/*
 * Keeps the access and refresh tokens and turns request params into encrypted, signed highway
 * headers and URLs. Tokens live both in TokenRefreshManager and in an MMKV store. Readers prefer
 * the in-memory value and fall back to MMKV, while setToken and cleanToken write both.
 * transferHeaderKeys is the main path: it adds URL fields, a timestamp and the token, encrypts the
 * business JSON, renames clientId to appKey, signs an ordered field string, then prefixes the
 * common keys with "X-". getRequestUrl picks the host and, for GET, moves business params into the
 * query.
 */
package com.tuya.smart.android.network.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.network.HighwaySigner;
import com.tuya.sdk.network.TuyaApiSignManager;
import com.tuya.sdk.network.TuyaNetworkSecurity;
import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.android.common.utils.AesGcmUtil;
import com.tuya.smart.android.common.utils.Base64;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.manager.TokenRefreshManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class TuyaHighwayUtil {
    /**
     * Created once, when the class is first loaded, from whatever app context TuyaSmartNetWork
     * holds at that moment.
     */
    private static MMKVManager mmkvManager = new MMKVManager(TuyaSmartNetWork.getAppContext(), "preferences_global_key");
    public static final String ACCESS_TOKEN_KEY = "access_token";
    public static final String REFRESH_TOKEN_KEY = "refresh_token";

    /**
     * Writes null to both the in-memory manager and MMKV, so the getters' fallback to MMKV does
     * not bring the old tokens back.
     */
    public static void cleanToken() {
        TokenRefreshManager manager = TokenRefreshManager.INSTANCE;
        manager.setAccessToken(null);
        manager.setRefreshToken(null);
        mmkvManager.putString(ACCESS_TOKEN_KEY, null);
        mmkvManager.putString(REFRESH_TOKEN_KEY, null);
    }

    @Nullable
    public static String encryptRequest(String requestId, String accessToken, String postData) {
        String genkey = TuyaNetworkSecurity.genKey(requestId, accessToken, null);
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        byte[] aad = null;
        byte[] sctext = null;
        try {
            byte[] postDataBytes = postData.getBytes();
            byte[] genkeyBytes = genkey.getBytes();
            sctext = AesGcmUtil.encryptBytes2Bytes(genkeyBytes, iv, postDataBytes, aad);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        if (sctext == null) {
            return null;
        }

        byte[] hexs = mergeBytes(iv, sctext);
        byte[] hexBytes = Base64.encodeBase64(hexs);
        return new String(hexBytes);
    }

    @NonNull
    public static String generateHighwaySignature(Map<String, String> params) {
        Map<String, String> signParams = new HashMap<>(params);
        String accessToken = signParams.get(ACCESS_TOKEN_KEY);
        if (!TextUtils.isEmpty(accessToken)) {
            signParams.put("accessToken", accessToken);
            signParams.remove(ACCESS_TOKEN_KEY);
        }
        String signString = splicingSignString(signParams);
        String sign;
        try {
            HighwaySigner tauBase = HighwaySigner.getInstance();
            sign = tauBase.sign(signString);
        } catch (Exception e) {
            sign = "Exception errorCode " + e.getMessage();
        }
        return sign;
    }

    /**
     * Array order fixes the order of fields in the signed string. transferHeaderKeys later renames
     * these same keys with an "X-" prefix.
     */
    private static final String[] COMMON_SIGN_KEYS = new String[]{
            "a", "appKey", "appVersion", "deviceId", "et", "h5Token",
            "imei", "imsi", "isH5", "lang", "lat", "lon", "n4h5", "os",
            "requestId", "sid", "sp", "t", "ttid", "v"};

    /**
     * Appended after the common keys, without a prefix. postData and queryEncryptData are signed
     * by their MD5 hex, not their raw value.
     */
    private static final String[] SPECIAL_SIGN_KEYS = new String[]{
            "accessToken", "clientId", "postData", "queryEncryptData"
    };

    @Nullable
    public static String getAccessToken(@NonNull TuyaApiParams apiParams) {
        String accessToken = null;
        Map<String, String> apiParamMap = apiParams.getRequestBody();
        if (apiParamMap != null && !apiParamMap.isEmpty()) {
            accessToken = apiParamMap.get("access_token");
        }
        return TextUtils.isEmpty(accessToken) ? getAccessToken() : accessToken;
    }

    @Nullable
    public static String getApiVersion(@Nullable String apiName) {
        if (TextUtils.isEmpty(apiName)) {
            return null;
        }
        String[] split = apiName.split("/");
        if (split != null && split.length >= 2 && split[1].matches("^v\\d+(\\.\\d+)+")) {
            return split[1];
        }
        return null;
    }

    @Nullable
    public static String getEncryptData(TuyaApiParams params) {
        Map<String, String> apiParamMap = params.getRequestBody();
        if (apiParamMap == null || apiParamMap.isEmpty()) {
            return null;
        }
        JSONObject businessParams = params.getBusinessParams();
        if (businessParams == null || businessParams.isEmpty()) {
            return null;
        }
        String postData = businessParams.toJSONString();
        String requestId = apiParamMap.get("requestId");
        String accessToken = getAccessToken(params);
        // Encrypt post data
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }
        return encryptRequest(requestId, accessToken, postData);
    }

    @Nullable
    public static String getRefreshToken() {
        TokenRefreshManager manager = TokenRefreshManager.INSTANCE;
        if (!TextUtils.isEmpty(manager.getRefreshToken())) {
            return manager.getRefreshToken();
        }
        return mmkvManager.getString(REFRESH_TOKEN_KEY, null);
    }

    /**
     * Global headers are copied first, so request-body params with the same key overwrite them
     * before the map is transformed.
     */
    public static Map<String, String> getRequestHeaderFromApiParams(@NonNull TuyaApiParams params) {
        Map<String, String> headers = new HashMap<>(TuyaSmartNetWork.getRequestHeaders());
        headers.putAll(params.getRequestBody());
        return transferHeaderKeys(headers,params);
    }

    @NonNull
    private static String getRequestUrl(@NonNull String hostUrl, @NonNull String apiName, Map urlParams) {
        HttpUrl.Builder builder = HttpUrl.parse(hostUrl).newBuilder().addPathSegments((apiName.startsWith("/")) ? apiName.substring(1) : apiName);
        if (urlParams != null && !urlParams.isEmpty()) {
            for (Object item : urlParams.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if (entry != null) {
                    builder.addQueryParameter((String) entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return builder.build().toString();
    }

    /**
     * Valid only when the text parses as a URI with a non-empty host. For example, "h.com/x" has
     * no scheme, so its host is null and it is rejected.
     */
    private static boolean isHostValid(@NonNull String hostUrl) {
        if (TextUtils.isEmpty(hostUrl)) {
            return false;
        }
        URI url = null;
        try {
            url = new URI(hostUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (url == null) {
            return false;
        }
        String host = url.getHost();
        return !TextUtils.isEmpty(host);
    }

    @Nullable
    private static byte[] generateNonce(@Nullable String seed, int maxLen) {
        if (TextUtils.isEmpty(seed)) {
            return null;
        }

        byte[] nonce = new byte[maxLen];
        byte[] seedBytes = seed.getBytes();
        System.arraycopy(seedBytes, 0, nonce, 0, maxLen);
        return nonce;
    }

    @NonNull
    public static byte[] mergeBytes(byte[] b1, byte[] b2) {
        byte[] b = new byte[b1.length + b2.length];
        System.arraycopy(b1, 0, b, 0, b1.length);
        System.arraycopy(b2, 0, b, b1.length, b2.length);
        return b;
    }

    /**
     * Keeps an access_token already in the map. The stored token is added only when one exists.
     */
    private static void setAccessToken(@NonNull Map<String, String> headerMap) {
        if (headerMap.containsKey("access_token")) {
            return;
        }
        String accessToken = getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        headerMap.put("access_token", accessToken);
    }

    public static void setToken(String accessToken, String refreshToken) {
        TokenRefreshManager manager = TokenRefreshManager.INSTANCE;
        manager.setAccessToken(accessToken);
        manager.setRefreshToken(refreshToken);
        mmkvManager.putString(ACCESS_TOKEN_KEY, accessToken);
        mmkvManager.putString(REFRESH_TOKEN_KEY, refreshToken);
    }

    @NonNull
    public static String splicingSignString(Map<String, String> params) {
        HashMap<String, String> signParams = new HashMap<>(params);
        StringBuilder sb = new StringBuilder();
        for (String key : COMMON_SIGN_KEYS) {
            String value = signParams.get(key);
            if (!TextUtils.isEmpty(value)) {
                if (sb.length() > 0) {
                    sb.append("||");
                }
                sb.append("X-").append(key).append("=").append(value);
            }
        }
        // encrypted payloads are signed by their MD5 digest
        for (String key : SPECIAL_SIGN_KEYS) {
            String value = signParams.get(key);
            if (TextUtils.equals(key, "postData") || TextUtils.equals(key, "queryEncryptData")) {
                value = TuyaApiSignManager.postDataMD5Hex(signParams.get(key));
            }
            if (!TextUtils.isEmpty(value)) {
                if (sb.length() > 0) {
                    sb.append("||");
                }
                sb.append(key).append("=").append(value);
            }
        }
        return sb.toString();
    }

    @Nullable
    public static String getAccessToken() {
        TokenRefreshManager manager = TokenRefreshManager.INSTANCE;
        if (!TextUtils.isEmpty(manager.getAccessToken())) {
            return manager.getAccessToken();
        }
        return mmkvManager.getString(ACCESS_TOKEN_KEY, null);
    }

    @NonNull
    public static Map<String, String> transferHeaderKeys(@Nullable Map<String, String> headerMap, TuyaApiParams apiParams) {
        //step 1
        if (apiParams == null) {
            // Step 1: null params give an empty map.
            return new HashMap<>(0);
        }
        String requestUrl = getRequestUrl(apiParams);
        if (!TextUtils.isEmpty(requestUrl)) {
            HttpUrl httpUrl = HttpUrl.parse(requestUrl);
            //a
            headerMap.put("a", httpUrl.encodedPath());
            // :path ||:scheme || authority
            headerMap.put(":scheme", httpUrl.scheme());
            headerMap.put(":path", httpUrl.encodedPath());
            headerMap.put(":authority", httpUrl.host());
        }
        //step 2

        headerMap.put("t", String.valueOf(System.currentTimeMillis()));
        // The timestamp is set before signing, so every call produces a different signature.
        setAccessToken(headerMap);

        //step 3
        String encryptData = getEncryptData(apiParams);
        if (encryptData != null) {
            // GET sends the ciphertext as queryEncryptData, while POST and PUT send it as
            // postData. Other methods get no encrypted field.
            if (TextUtils.equals("GET", apiParams.getHttpMethod())) {
                headerMap.put("queryEncryptData", encryptData);
            } else if (TextUtils.equals("POST", apiParams.getHttpMethod())) {
                headerMap.put("postData", encryptData);
            } else if (TextUtils.equals("PUT", apiParams.getHttpMethod())) {
                headerMap.put("postData", encryptData);
            }
        }
        //step 4
        headerMap.remove("time");
        // Copies into a new map so that clientId can appear as appKey, the name COMMON_SIGN_KEYS
        // signs.
        Map<String, String> mockHeaderMap = new HashMap<>();
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            if (TextUtils.equals("clientId", entry.getKey())) {
                mockHeaderMap.put("appKey", entry.getValue());
            } else {
                mockHeaderMap.put(entry.getKey(), entry.getValue());
            }
        }

        //step 5
        String sign = generateHighwaySignature(mockHeaderMap);
        // The signature covers postData's MD5. POST then drops postData from the headers, because
        // the same ciphertext travels in the body.
        mockHeaderMap.put("sign", sign);

        // POST request without postData
        if (TextUtils.equals("POST", apiParams.getHttpMethod())) {
            mockHeaderMap.remove("postData");
        }
        // Prefixing happens after signing. splicingSignString already adds "X-" to these keys
        // itself, so the signed names and the sent names agree.
        for (String key : COMMON_SIGN_KEYS) {
            if (mockHeaderMap.containsKey(key)) {
                mockHeaderMap.put("X-" + key, mockHeaderMap.remove(key));
            }
        }
        return mockHeaderMap;
    }

    //  get requesturl
    @Nullable
    public static String getRequestUrl(@NonNull TuyaApiParams apiParams) {
        String requestUrl;
        // A host that differs from the default service host is used as given. Otherwise the
        // highway host is used. If the chosen host is invalid, the params' own request URL is
        // returned.
        if (!TextUtils.equals(apiParams.getServerHostUrl(), TuyaSmartNetWork.getServiceHostUrl())) {
            requestUrl = apiParams.getServerHostUrl();
        } else {
            requestUrl = TuyaSmartNetWork.getHighwayServiceUrl();
        }

        String apiName = apiParams.getApiName();
        String httpMethod = apiParams.getHttpMethod();
        if (!isHostValid(requestUrl)) {
            return apiParams.getRequestUrl();
        } else {
            if (TextUtils.equals("GET", httpMethod)) {
                return getRequestUrl(requestUrl, apiName, apiParams.getBusinessParams());
            } else {
                return requestUrl + apiName;
            }
        }
    }


}
