/*
 * Bridges Firebase Cloud Messaging and the app's push center. handlePushData turns an incoming
 * data map into JSON, reads its "link" entry, parses it into a PushBean and posts it to
 * PushCenterService tagged "fcm". registerFcmToken fetches a token asynchronously and registers a
 * non-empty one with the personal-center push instance. deleteFcmToken runs the token removal on a
 * scheduler when the network is available. Failures are logged and reported through
 * PushExceptionStatHelper with distinct error codes, not thrown.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.interior.api.ITuyaPersonalCenterPlugin;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.pushcenter.track.PushTrackStatHelper;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmPushManager {

    private static final String TAG = "Push-FcmManager";

    public static FcmPushManager instance;

    /**
     * Creates the instance on the first call. The method is synchronized so that concurrent first
     * calls share one instance.
     */
    public static synchronized FcmPushManager getInstance() {
        if (instance == null) {
            instance = new FcmPushManager();
        }
        return instance;
    }

    public void handlePushData(PushData pushData) {
        if (pushData == null) {
            return;
        }
        new StringBuilder().append("push data--->").append(pushData.getData());
        String link = null;
        JSONObject jsonObject = mapToJson(pushData.getData());
        new StringBuilder().append("push jsonObject--->").append(jsonObject);
        // A map without "link" makes getString throw, and the error is reported as 110003. link
        // then stays null and is still passed to parseMessage.
        if (jsonObject != null) {
            try {
                link = jsonObject.getString("link");
            } catch (JSONException e) {
                e.printStackTrace();
                PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110003.getErrorCode()
                        , e.getMessage(), null);
            }
        }
        PushBean pushBean = PushUtil.parseMessage(link);
        if (pushBean != null) {
            // When AppInitializer.debugEnabled is set, ct gets an "fcm " prefix. An unregistered
            // PushCenterService drops the message.
            if (AppInitializer.debugEnabled) {
                pushBean.setCt("fcm " + pushBean.getCt());
            }
            PushCenterService pushCenterService = ServiceManager.getInstance().getService(PushCenterService.class.getName());
            if (pushCenterService != null) {
                pushCenterService.onPostData(pushBean, "fcm");
            }

        }
    }

    public void registerFcmToken() {
        // Returns before any Firebase call when PushConfig says registration should be skipped.
        if (PushConfig.shouldSkipRegistration()) return;
        FirebaseMessaging.g().i().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task2<String> task) {
                // Starts empty, so a failed task or a null result keeps it empty and skips
                // registration below.
                String taskToken = "";
                if (task.isSuccessful()) {
                    if (task.getResult() != null) {
                        taskToken = task.getResult();
                        new StringBuilder().append("taskToken: ").append(taskToken);
                    } else {
                        L.e(TAG, "task.getResult() is null");
                    }

                } else {
                    L.e(TAG, "task is not successful: " + task.getException());
                }
                new StringBuilder().append("fcm token: ").append(taskToken);
                if (!TextUtils.isEmpty(taskToken)) {
                    ITuyaPersonalCenterPlugin personalCenterService = PluginManager.service(ITuyaPersonalCenterPlugin.class);
                    if (null != personalCenterService) {
                        // A final copy is needed because taskToken is reassigned and so cannot be
                        // captured by the inner callback. Only the success path records the token
                        // for tracking.
                        final String token = taskToken;
                        personalCenterService.getPushInstance().registerDevice(taskToken, "fcm", new IResultCallback() {
                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                L.e(TAG, "register device failed" + errorCode);
                            }

                            @Override
                            public void onSuccess() {
                                L.i(TAG, "register device success");
                                PushTrackStatHelper.trackRegister(token, "fcm");
                            }
                        });
                    }
                } else {
                    L.e(TAG, "FCMManager token is empty !");
                }
            }
        });
    }

    /**
     * 解绑FCM通知
     */
    public void deleteFcmToken() {
        if (!NetworkUtil2.isNetworkAvailable(ServiceLocator.getContext())) {
            return;
        }
        // The removal runs on the scheduler rather than the caller's thread. Its exceptions are
        // logged and reported as 110004 with an empty parameter map.
        Schedulers2.getSingleScheduler().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //删除token
                    FirebaseMessaging.g().d();
                } catch (Exception e) {
                    L.e(TAG, e.getMessage());
                    HashMap<String, String> bizParam = new HashMap<>(1);
                    PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110004.getErrorCode(),
                            e.getMessage(), bizParam);
                }
            }
        });
    }
    /**
     * Keys must be Strings, or the loop throws ClassCastException. An entry that JSONObject.put
     * rejects is reported as 110005 and skipped, while the rest are kept. A null map gives null
     * rather than an empty object.
     */
    public static JSONObject mapToJson(Map map) {
        if (map == null) return null;
        JSONObject jsonObject = new JSONObject();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            try {
                jsonObject.put(key, map.get(key));
            } catch (JSONException e) {
                L.e(TAG, e.getMessage());
                HashMap<String, String> bizParam = new HashMap<>(1);
                PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110005.getErrorCode(),
                        e.getMessage(), bizParam);
            }
        }
        return jsonObject;
    }
}
