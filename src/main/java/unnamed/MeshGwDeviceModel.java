package unnamed;

import android.app.Activity;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;

/**
 * The mesh-gateway dialog's model: creates the BLE mesh of the current home and answers its
 * presenter with message 17 (the new BlueMeshBean) or 18 (the error).
 */
public class MeshGwDeviceModel extends BaseModel {
    public static final int WHAT_MESH_CREATED = 17;
    public static final int WHAT_REQUEST_FAILED = 18;

    public MeshGwDeviceModel(Activity activity, SafeHandler handler, ArrayList<SearchDeviceBean> foundDevices) {
        super(activity, handler);
    }

    public void createMesh(String meshName) {
        long homeId = DeviceManagerHolder.HomeManagerHolder.getInstance().getCurrentHomeId();
        TuyaHomeSdk.newHomeInstance(homeId).createBlueMesh(meshName, new ITuyaResultCallback<BlueMeshBean>() {
            @Override
            public void onSuccess(BlueMeshBean result) {
                resultSuccess(WHAT_MESH_CREATED, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_REQUEST_FAILED, errorCode, errorMessage);
            }
        });
    }
}
