// Stand-in for the vendor SDK's BLE mesh plugin (ITuyaBlueMeshPlugin) and the mesh devices around the
// phone: the mesh clients only note the mesh that the phone keeps connected; an activator adds each
// found device that waits in mesh pairing mode (PairingDevice.Mode.MESH, uuid = MAC) to the given
// mesh, which binds it in the cloud stand-in, reports each outcome, and finishes when every device
// answered or the timeout (seconds) ran out. A mesh's device instance renames its devices and adds
// groups through the cloud; mesh groups have no instance here. Callbacks run on the main looper.
package standin.device;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.blemesh.api.IMeshDevListener;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.MeshLocalGroupBuilder;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.Reply;

public final class MeshDevices implements ITuyaBlueMeshPlugin, ITuyaBlueMeshConfig {
    /** The mesh that the phone keeps connected, or null. */
    public static BlueMeshBean connected;

    private final ITuyaBlueMeshClient blueClient = new ITuyaBlueMeshClient() {
        @Override public void startClient(BlueMeshBean mesh) { connected = mesh; }
        @Override public void stopClient() { connected = null; }
    };
    private final ITuyaSigMeshClient sigClient = new ITuyaSigMeshClient() {
        @Override public void startClient(SigMeshBean mesh) { connected = mesh; }
        @Override public void stopClient() { connected = null; }
    };

    @Override public ITuyaBlueMeshClient getTuyaBlueMeshClient() { return blueClient; }
    @Override public ITuyaSigMeshClient getTuyaSigMeshClient() { return sigClient; }
    @Override public ITuyaBlueMeshConfig getTuyaBlueMeshConfig() { return this; }
    @Override public ISigMeshManager getSigMeshInstance() { return TuyaHomeSdk.getSigMeshInstance(); }
    @Override public ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId) { return new Mesh(meshId); }
    @Override public ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId) { return new Mesh(meshId); }
    @Override public ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String localId, String meshId, String vendorId) { return null; }
    @Override public ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(MeshLocalGroupBuilder builder) { return null; }
    @Override public ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId) { return null; }
    @Override public ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId) { return null; }

    @Override
    public ITuyaBlueMeshActivator newActivator(TuyaBlueMeshActivatorBuilder b) {
        return new Run(b.searchDeviceBeans, b.blueMeshBean, b.timeOut, b.listener);
    }

    @Override
    public ITuyaBlueMeshActivator newSigActivator(TuyaSigMeshActivatorBuilder b) {
        return new Run(b.searchDeviceBeans, b.sigMeshBean, b.timeOut, b.listener);
    }

    private static final class Mesh implements ITuyaBlueMeshDevice {
        private final String meshId;
        private final List<IMeshDevListener> listeners = new ArrayList<>();

        Mesh(String meshId) {
            this.meshId = meshId;
        }

        @Override
        public void registerMeshDevListener(IMeshDevListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unRegisterMeshDevListener() {
            listeners.clear();
        }

        @Override
        public void renameMeshSubDev(String devId, String name, IResultCallback callback) {
            Reply.answer(callback, () -> {
                Cloud.renameDevice(devId, name);
                return true;
            }, ok -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void addGroup(String name, String vendorId, String category, IAddGroupCallback callback) {
            Reply.answer(callback, () -> Cloud.createGroup(Cloud.homeOfMesh(meshId).getHomeId(), name, category, new ArrayList<>()).getId(),
                    callback::onSuccess, callback::onError);
        }
    }

    static final class Run implements ITuyaBlueMeshActivator {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<SearchDeviceBean> beans;
        private final BlueMeshBean mesh;
        private final long timeOut;
        private final ITuyaBlueMeshActivatorListener listener;

        Run(List<SearchDeviceBean> beans, BlueMeshBean mesh, long timeOut, ITuyaBlueMeshActivatorListener listener) {
            this.beans = beans;
            this.mesh = mesh;
            this.timeOut = timeOut;
            this.listener = listener;
        }

        @Override
        public void startActivator() {
            handler.post(() -> {
                int answered = 0;
                for (SearchDeviceBean bean : beans) {
                    for (PairingDevice device : PairingDevice.waiting(PairingDevice.Mode.MESH)) {
                        if (device.uuid.equals(bean.getMacAdress())) {
                            answered++;
                            try {
                                DeviceBean added = device.joinMesh(mesh.getMeshId());
                                listener.onSuccess(bean.getMacAdress(), added);
                            } catch (Cloud.Refusal r) {
                                listener.onError(bean.getMacAdress(), r.code, r.getMessage());
                            }
                            break;
                        }
                    }
                }
                handler.postDelayed(listener::onFinish, answered == beans.size() ? 0 : timeOut * 1000);
            });
        }

        @Override
        public void stopActivator() {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
