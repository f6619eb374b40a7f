package unnamed;

import com.tuya.smart.activator.relation.api.callback.IDataCallBack;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.List;

/** The current home's SIG mesh, made in the cloud the first time a SIG device is added. */
public final class SigMeshRepository {
    public static final Companion companion = new Companion();
    private static final SigMeshRepository INSTANCE = new SigMeshRepository();

    public static final class Companion {
        public SigMeshRepository getInstance() {
            return INSTANCE;
        }
    }

    public void fetchSigMeshBean(final IDataCallBack<SigMeshBean> callback) {
        List<SigMeshBean> meshes = DeviceManagerHolder.HomeManagerHolder.getInstance().getSigMeshList();
        if (!meshes.isEmpty()) {
            callback.onSuccess(meshes.get(0));
            return;
        }
        long homeId = DeviceManagerHolder.HomeManagerHolder.getInstance().getCurrentHomeId();
        TuyaHomeSdk.newHomeInstance(homeId).createSigMesh(new ITuyaResultCallback<SigMeshBean>() {
            @Override
            public void onSuccess(SigMeshBean result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }
}
