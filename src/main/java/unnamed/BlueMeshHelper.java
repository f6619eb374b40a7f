/*
 * Looks up the Bluetooth mesh service from ServiceManager by its class name on every call, then
 * hands out that service's more-manager or its activator and scanner presenters. Each getter
 * returns null when no service is registered under that name. The two call helpers send a named
 * method to a gateway through the more-manager, with or without an argument list. When the manager
 * cannot be found, they report through the callback's onError with an empty code and a fixed
 * message.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.mesh.IBlueMeshMoreManager;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;

public class BlueMeshHelper {

    /**
     * Returns null when ServiceManager has no mesh service. Both call helpers below test for that
     * null to pick their error path.
     */
    public static IBlueMeshMoreManager getMeshMoreManager() {
        BlueMeshService service =
            (BlueMeshService) ServiceManager.getInstance().getService(BlueMeshService.class.getName());
        if (service != null) {
            return service.getMeshMoreManager();
        }
        return null;
    }

    public static BasePresenter2 getMeshActivator(Activity activity, String productId, long meshId) {
        BlueMeshService service =
            (BlueMeshService) ServiceManager.getInstance().getService(BlueMeshService.class.getName());
        if (service != null) {
            // The service's presenter is cast to BasePresenter2, so a presenter of any other type
            // throws ClassCastException here rather than returning null.
            return (BasePresenter2) service.createActivatorPresenter(activity, productId, meshId);
        }
        return null;
    }

    public static BasePresenter2 getMeshScanner(Activity activity, String devId) {
        BlueMeshService service =
            (BlueMeshService) ServiceManager.getInstance().getService(BlueMeshService.class.getName());
        if (service != null) {
            return (BasePresenter2) service.createScannerPresenter(activity, devId);
        }
        return null;
    }

    public static void callMeshMore(String gwId, String methodName, ArrayList<Object> arrayList,
        IResultCallback iResultCallback) {
        IBlueMeshMoreManager iBlueMeshMoreManager = getMeshMoreManager();
        if (iBlueMeshMoreManager != null) {
            // The argument list is passed through as given; callMeshMoreSimple is the variant that
            // takes no list.
            iBlueMeshMoreManager.callMethod(gwId, methodName, arrayList, iResultCallback);
        }else {
            iResultCallback.onError("", "MeshMoreManager not find");
        }
    }

    public static void callMeshMoreSimple(String gwId, String methodName, IResultCallback iResultCallback) {
        IBlueMeshMoreManager iBlueMeshMoreManager = getMeshMoreManager();
        if (iBlueMeshMoreManager != null) {
            iBlueMeshMoreManager.callMethodNoArgs(gwId, methodName, iResultCallback);
        }else {
            iResultCallback.onError("", "MeshMoreManager not find");
        }
    }
}
