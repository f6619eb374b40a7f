/*
 * A static front for the network error handler service, which is looked up from ServiceManager
 * when the class is initialized. When the service is null, each method logs a warning and returns
 * a fallback: an empty message or false. Otherwise the message lookup forwards to s1, the plain
 * handler to t1 and the detailed handler to u1, each with the same arguments it received.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.tuya.smart.network.error.api.AbsNetworkErrorHandlerService;

public class NetworkErrorUtils {
    public static AbsNetworkErrorHandlerService handlerService = ServiceManager.getInstance().getService(AbsNetworkErrorHandlerService.class.getName());

    public static String getErrorMessage(Context context, String errorCode) {
        if (handlerService == null) {
            Log.w("NetworkErrorHandler", "---- can not find AbsNetworkErrorHandlerService!");
            return "";
        }
        return handlerService.s1(context, errorCode);
    }

    public static boolean handleNetworkError(Context context, String errorCode) {
        if (handlerService == null) {
            Log.w("NetworkErrorHandler", "---- can not find AbsNetworkErrorHandlerService!");
            return false;
        }
        return handlerService.t1(context, errorCode);
    }

    public static boolean handleNetworkErrorDetail(Context context, String errorCode, String errorMessage) {
        if (handlerService == null) {
            Log.w("NetworkErrorHandler", "---- can not find AbsNetworkErrorHandlerService!");
            return false;
        }
        return handlerService.u1(context, errorCode, errorMessage);
    }
}
