package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.smart.gzlminiapp.core.app.MiniApp;
import com.tuya.smart.gzlminiapp.core.callback.IApiResultCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The mini-app framework's manager: keeps the host's settings and the JS API plugins registered
 * by service name, and hands a JS call (service, method, JSON data) to the plugin's method.
 */
public final class MiniAppManager {
    public interface PluginFactory {
        Object create(UniContext uniContext);
    }

    private static final MiniAppManager INSTANCE = new MiniAppManager();

    private final Map<String, PluginFactory> plugins = new ConcurrentHashMap<>();
    private final Map<String, MiniApp> miniApps = new ConcurrentHashMap<>();
    private MiniAppConfig config;

    private MiniAppManager() {
    }

    public static MiniAppManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, MiniAppConfig config) {
        INSTANCE.config = config;
    }

    public MiniAppConfig getConfig() {
        return config;
    }

    /** The key of a mini-app opened for a device: "miniAppId_extraId", or the id alone. */
    private static String key(String miniAppId, String extraId) {
        return extraId == null || extraId.isEmpty() ? miniAppId : miniAppId + "_" + extraId;
    }

    /** The running mini-app of (miniAppId, extraId), or null when none is open. */
    public MiniApp getMiniApp(String miniAppId, String extraId) {
        String key = key(miniAppId, extraId);
        return key == null ? null : miniApps.get(key);
    }

    /** The running mini-app whose page is in that activity, or null. */
    public MiniApp findMiniApp(android.app.Activity activity) {
        for (MiniApp miniApp : miniApps.values()) {
            if (activity != null && miniApp.getCurrentActivity() == activity) {
                return miniApp;
            }
        }
        return null;
    }

    public void addMiniApp(String miniAppId, String extraId, MiniApp miniApp) {
        String key = key(miniAppId, extraId);
        if (key != null) {
            miniApps.put(key, miniApp);
        }
    }

    public void removeMiniApp(String miniAppId, String extraId) {
        String key = key(miniAppId, extraId);
        if (key != null) {
            miniApps.remove(key);
        }
    }

    /** A closed mini-app is released and forgotten. */
    public void onMiniAppClosed(String miniAppId, String extraId) {
        MiniApp miniApp = getMiniApp(miniAppId, extraId);
        if (miniApp != null) {
            miniApp.release();
            removeMiniApp(miniAppId, extraId);
        }
    }

    public void registerPlugin(String serviceName, PluginFactory factory) {
        plugins.put(serviceName, factory);
    }

    /** A new plugin of the service for one mini-app, or null when none is registered. */
    public Object createPlugin(String serviceName, UniContext uniContext) {
        PluginFactory factory = plugins.get(serviceName);
        return factory == null ? null : factory.create(uniContext);
    }

    /**
     * Calls the plugin's public method of that name. Its last two parameters are the success and
     * the fail callbacks; a parameter before them gets the data parsed from JSON. A successful
     * result goes back as its data in JSON, a failed one as the whole result.
     */
    public void callApi(Object plugin, String serviceName, String methodName, String data, final IApiResultCallback<String> callback) {
        Method method = plugin == null ? null : findMethod(plugin.getClass(), methodName);
        if (method == null) {
            callback.onFailure(failure(-1, "no method " + serviceName + "." + methodName), null);
            return;
        }
        ITYUniChannelCallback<TYPluginResult> reply = result -> {
            if (result.success) {
                callback.onSuccess(result.data == null ? "" : JSON.toJSONString(result.data), result.errorMsg);
            } else {
                callback.onFailure(JSON.toJSONString(result), result.errorMsg);
            }
        };
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        if (types.length == 3) {
            try {
                args[0] = JSON.parseObject(data == null || data.isEmpty() ? "{}" : data, types[0]);
            } catch (RuntimeException e) {
                callback.onFailure(failure(-1, String.valueOf(e.getMessage())), null);
                return;
            }
        }
        args[types.length - 2] = reply;
        args[types.length - 1] = reply;
        try {
            method.invoke(plugin, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Throwable cause = e.getCause() == null ? e : e.getCause();
            callback.onFailure(failure(-1, String.valueOf(cause.getMessage())), null);
        }
    }

    private static Method findMethod(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && (types.length == 2 || types.length == 3)
                    && types[types.length - 1] == ITYUniChannelCallback.class) {
                return method;
            }
        }
        return null;
    }

    private static String failure(int code, String message) {
        TYPluginResult result = new TYPluginResult();
        result.errorCode = code;
        result.errorMsg = message;
        return JSON.toJSONString(result);
    }
}
