/*
 * Keeps a per-device cache of the app's Alexa token and reconciles it with the token held by a BLE
 * LE-audio device. requestTokenMd5 stores the callback and asks the device for its token MD5
 * (request type 0). compareToken then asks AvsTokenService for the app token, caches it as JSON
 * plus MD5, and compares the two MD5s. On a mismatch, compareWithDeviceToken fetches the device's
 * full token (type 1) and keeps whichever token expires later, saving it to the app or pushing it
 * to the device. Both maps are keyed by devId, and one callback field serves every device.
 */
package com.tuya.smart.speechpush.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.alexa.authorize.api.AvsTokenService;
import com.tuya.smart.alexa.authorize.api.bean.TokenResponse;
import com.tuya.smart.android.ble.ITuyaLEAudioManager;
import com.tuya.smart.android.ble.api.audio.AudioTokenBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaBlePlugin;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.AlexaAuthHelper;
import unnamed.ServiceLocator;

public class TokenCompareUtils {
    /**
     * Only one listener is held; each requestTokenMd5 call replaces it for every pending
     * comparison.
     */
    public TokenCompareCallback callback;
    /**
     * Maps devId to the Base64 MD5 of the cached token JSON. It is written by cacheToken and
     * cleared by removeToken.
     */
    public final ConcurrentHashMap<String, String> tokenMd5Map = new ConcurrentHashMap<>();
    /**
     * Maps devId to the JSON string holding access_token, refresh_token and expires_timestamp. Its
     * MD5 is stored in tokenMd5Map.
     */
    public final ConcurrentHashMap<String, String> tokenDataMap = new ConcurrentHashMap<>();
    /**
     * Looked up once at construction. If it is null, compareToken only logs an error.
     */
    public final AvsTokenService avsTokenService = (AvsTokenService) ServiceLocator.getServiceManager().findService(AvsTokenService.class.getName());

    public interface TokenCompareCallback {
        void onResult(String devId, boolean refreshUi);
    }

    /**
     * Returns null when no BLE plugin is registered, so every caller checks for null before
     * requesting a token.
     */
    public static ITuyaLEAudioManager getLeAudioManagerFromPlugin() {
        ITuyaBlePlugin iTuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
        if (iTuyaBlePlugin == null) {
            return null;
        }
        return iTuyaBlePlugin.getTuyaLEAudioManager();

    }

    /**
     * Always reports refreshUi as true. Without a listener it only logs an error.
     */
    public final void invokeCallback(String devId) {
        if (callback != null) {
            callback.onResult(devId, true);
        } else {
            L.e("speech-push", "token compare utils mCallback is null");
        }
    }

    //获取APP端Token，并与设备上报的Token md5比较
    public final void compareToken(final String devId, final String tokenMd5) {
        // A null service or an empty devId both fall to the error log, and no callback fires.
        if (avsTokenService != null && !TextUtils.isEmpty(devId)) {
            avsTokenService.requestAuthorization(devId,
                    new AvsTokenService.AuthorizationCallBack() {
                        @Override
                        public void onAuthorized(final String devId, final TokenResponse appTokenResponse) {
                            // Caching comes first so that the MD5 and data read next reflect this
                            // authorization response.
                            cacheToken(devId, appTokenResponse);
                            String appTokenMd5 = tokenMd5Map.get(devId);
                            String appTokenData = tokenDataMap.get(devId);
                            if (TextUtils.isEmpty(tokenMd5)) {
                                //设备md5为空，直接回调并将APP Token下发到设备
                                invokeCallback(devId);
                                AlexaAuthHelper.INSTANCE.syncTokenToDevice(devId, appTokenMd5, appTokenData);
                            } else if (appTokenMd5 != null && !appTokenMd5.equals(tokenMd5)) {
                                //appTokenMd5和设备上报的tokenMd5不一致的情况， 需要将 appToken和设备token比较，然后将最新的token同步给app和设备（刷新）
                                compareWithDeviceToken(devId, appTokenResponse);
                            } else { //app的md5 为空或者 都是一致的md5 则不管了
                                invokeCallback(devId);
                            }

                        }

                        // When the app has no token, the device's full token is adopted, but only
                        // if the device reported an MD5.
                        @Override
                        public void onFailure(final String devId, String msg) {
                            // An empty device MD5 returns here without invoking the callback.
                            if (TextUtils.isEmpty(tokenMd5)) return;
                            if (getLeAudioManagerFromPlugin() == null) return;
                            // Type 1 requests the full token JSON rather than just its MD5.
                            getLeAudioManagerFromPlugin().getLEAudioAuthorizationToken(devId, 1, new ITuyaResultCallback<AudioTokenBean>() {
                                @Override
                                public void onSuccess(AudioTokenBean result) {
                                    String tokenDataString = result.token;
                                    new StringBuilder().append("device tokenDataString: ").append(tokenDataString);
                                    try {
                                        // If the string does not parse or has no
                                        // expires_timestamp, control lands in the catch below,
                                        // which clears the token for devId and fires no callback.
                                        JSONObject jsonObject = JSON.parseObject(tokenDataString);
                                        long deviceExpire_time = jsonObject.getLong("expires_timestamp");
                                        TokenResponse tokenResponse = new TokenResponse();
                                        tokenResponse.access_token = jsonObject.getString("access_token");
                                        // expires_in carries the absolute expires_timestamp,
                                        // matching the key cacheToken writes it under.
                                        tokenResponse.expires_in = deviceExpire_time;
                                        tokenResponse.refresh_token = jsonObject.getString("refresh_token");
                                        avsTokenService.saveToken(devId, tokenResponse);//app更新设备Token
                                        invokeCallback(devId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        new StringBuilder().append("comparedTokenMd5: ").append(e.getMessage());
                                        AlexaAuthHelper.INSTANCE.clearToken(devId); //清理当前devId Token
                                    }
                                }

                                @Override
                                public void onError(String errorCode, String errorMessage) {
                                    // A failed device read here only builds a message; no callback
                                    // fires.
                                    new StringBuilder().append("getLEAudioAuthorizationToken: ").append(errorMessage);
                                }
                            });

                        }
                    });
        } else {
            L.e("speech-push", "avsTokenService is null");
        }

    }

    /**
     * Keeps whichever token has the later expiry, then fires the callback. For example, device
     * 2000 against app 1500 saves the device token into the app, while device 1500 against app
     * 2000 pushes the cached app token to the device. Equal values sync nothing.
     */
    public final void compareWithDeviceToken(final String devId, final TokenResponse appTokenResponse) {
        if (getLeAudioManagerFromPlugin() == null) {
            return;
        }
        getLeAudioManagerFromPlugin().getLEAudioAuthorizationToken(devId, 1, new ITuyaResultCallback<AudioTokenBean>() {
            @Override
            public void onSuccess(AudioTokenBean result) {
                JSONObject jsonObject;
                long deviceToken_time;
                try {
                    jsonObject = JSON.parseObject(result.token);
                    deviceToken_time = jsonObject.getLong("expires_timestamp");
                } catch (Exception e) {
                    // A parse failure is routed to onError, which treats the app token as
                    // authoritative.
                    onError(null, e.getMessage());
                    return;
                }
                new StringBuilder().append("app token time: ").append(appTokenResponse.expires_in);
                new StringBuilder().append("device token time: ").append(deviceToken_time);

                // Compares the device's expires_timestamp with the app's expires_in; both hold the
                // same kind of value (see cacheToken).
                if (deviceToken_time > appTokenResponse.expires_in) {
                    TokenResponse tokenResponse = new TokenResponse();
                    tokenResponse.access_token = jsonObject.getString("access_token");
                    tokenResponse.expires_in = deviceToken_time;
                    tokenResponse.refresh_token = jsonObject.getString("refresh_token");
                    avsTokenService.saveToken(devId, tokenResponse);//将较新Token 同步给APP
                } else if (deviceToken_time < appTokenResponse.expires_in) {
                    String appTokenMd5 = tokenMd5Map.get(devId);
                    String appTokenData = tokenDataMap.get(devId);

                    AlexaAuthHelper.INSTANCE.syncTokenToDevice(devId, appTokenMd5, appTokenData); //将较新的Token 同步给设备
                }
                // The callback fires after either sync direction and also when the expiries are
                // equal.
                invokeCallback(devId);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e("speech-push", "getLEAudioAuthorizationToken is onError:" + errorMessage);
                invokeCallback(devId);
                String appTokenMd5 = tokenMd5Map.get(devId);
                String appTokenData = tokenDataMap.get(devId);
                AlexaAuthHelper.INSTANCE.syncTokenToDevice(devId, appTokenMd5, appTokenData);
            }
        });
    }

    /**
     * Returns null when nothing is cached for devId.
     */
    public String getTokenData(String devId) {
        return tokenDataMap.get(devId);
    }

    /**
     * Returns null when nothing is cached for devId.
     */
    public String getTokenMd5(String devId) {
        return tokenMd5Map.get(devId);
    }

    //获取设备Token md5
    public void requestTokenMd5(final String devId, TokenCompareCallback callback) {
        // The callback is stored before the plugin check, so without a plugin it is kept but never
        // invoked.
        this.callback = callback;
        if (getLeAudioManagerFromPlugin() == null) {
            return;
        }
        // Type 0 asks the device only for the MD5 of its token.
        getLeAudioManagerFromPlugin().getLEAudioAuthorizationToken(devId, 0, new ITuyaResultCallback<AudioTokenBean>() {
            @Override
            public void onSuccess(AudioTokenBean result) {
                new StringBuilder().append("device tokenMd5 is: ").append(result.md5Token);
                compareToken(devId, result.md5Token);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                new StringBuilder().append("device tokenMd5 is null :").append(errorMessage);
                // An error counts as an empty device MD5, so compareToken pushes the app token to
                // the device.
                compareToken(devId, null);
            }
        });


    }

    /**
     * Drops both cached entries for devId. The next compareToken rebuilds them from a fresh
     * authorization.
     */
    public void removeToken(String devId) {
        tokenMd5Map.remove(devId);
        tokenDataMap.remove(devId);
    }

    /**
     * Serializes the three token fields to JSON and hashes that exact string with MD5 encoded in
     * Base64. Any change to the keys or value types changes the hash that is compared with the
     * device's MD5.
     */
    public void cacheToken(String devId, TokenResponse tokenResponse) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("access_token", tokenResponse.access_token);
        jsonObject.put("refresh_token", tokenResponse.refresh_token);
        jsonObject.put("expires_timestamp", tokenResponse.expires_in);
        String json = JSON.toJSONString(jsonObject);
        String md5 = MD5Util.md5AsBase64(json);
        tokenMd5Map.put(devId, md5);
        tokenDataMap.put(devId, json);
        new StringBuilder().append("app token md5: ").append(md5);

    }
}
