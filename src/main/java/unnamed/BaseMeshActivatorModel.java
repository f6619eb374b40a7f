package unnamed;

import android.content.Context;

import com.tuya.smart.activator.entrance.wiser.IAddMeshModel;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The mesh add dialog's model: adds found devices to a mesh and tells its presenter through numbered
 * results (17 mesh ready, 18 and 23 errors, 19 "devId|mac" added, 20 mac failed, 22 run over).
 * Subclasses hold the activator of one kind of mesh.
 */
public abstract class BaseMeshActivatorModel extends BaseModel implements IAddMeshModel {
    /** The devices that a run adds. */
    public final ArrayList<SearchDeviceBean> searchList;
    /** Every device of the dialog, looked up by MAC. */
    public final ArrayList<SearchDeviceBean> scannedDevices;
    public final ArrayList<DeviceBean> successDevices;
    /** MACs that have an outcome (added or failed). */
    public final ArrayList<String> deviceList;
    public final ArrayList<String> failedMacs = new ArrayList<>();
    /** MACs of a retry that no callback has answered yet. */
    public final ArrayList<String> retryList = new ArrayList<>();
    public ITuyaBlueMeshActivator activator;
    public long startTime;

    public BaseMeshActivatorModel(Context context, SafeHandler handler, ArrayList<SearchDeviceBean> searchList) {
        super(context, handler);
        this.searchList = searchList;
        this.scannedDevices = new ArrayList<>(searchList);
        this.successDevices = new ArrayList<>();
        this.deviceList = new ArrayList<>();
    }

    /**
     * Recovers a dialog shown before, where every device has an outcome: those of devicesByMac that
     * are not in addedMacs failed.
     */
    public BaseMeshActivatorModel(Context context, SafeHandler handler, ArrayList<SearchDeviceBean> searchList, ArrayList<DeviceBean> successDevices, ArrayList<String> devicesByMac, ArrayList<String> addedMacs) {
        this(context, handler, searchList);
        this.successDevices.addAll(successDevices);
        for (SearchDeviceBean device : searchList) {
            deviceList.add(device.getMacAdress());
        }
        for (String mac : devicesByMac) {
            if (!addedMacs.contains(mac)) {
                failedMacs.add(mac);
            }
        }
    }

    /** Gets the mesh that devices are added to (result 17), or an error (18 / 23). */
    public abstract void requestSigMeshBean(String activeUrl);

    /** Adds the whole search list to the mesh. */
    public abstract void addMeshDevice(BlueMeshBean blueMeshBean);

    public abstract SearchDeviceBean findDeviceByMac(String macAddress);

    /** Adds one device again. */
    public abstract void retryAddMeshDevice(SearchDeviceBean device, BlueMeshBean blueMeshBean);

    /** Added and failed devices get an outcome. */
    @Override
    public void resultSuccess(int what, Object obj) {
        if ((what == 19 || what == 20) && obj instanceof String) {
            String mac = ((String) obj).substring(((String) obj).indexOf('|') + 1);
            if (!deviceList.contains(mac)) {
                deviceList.add(mac);
            }
        }
        super.resultSuccess(what, obj);
    }

    /** The home has no mesh yet: one is made under this code. */
    public void setMeshCode(String meshCode) {
        requestSigMeshBean(meshCode);
    }

    public void recoverMesh(BlueMeshBean meshBean) {
        addMeshDevice(meshBean);
    }

    public void addDevice(SearchDeviceBean device, BlueMeshBean meshBean) {
        retryAddMeshDevice(device, meshBean);
    }

    /** The devices of the run that have no outcome yet. */
    public ArrayList<SearchDeviceBean> getSearchList() {
        return new ArrayList<>(getSearchDevices());
    }

    public List<SearchDeviceBean> getAllDevices() {
        return scannedDevices;
    }

    public List<DeviceBean> getAddedDevices() {
        return successDevices;
    }

    /** The devices that have no outcome yet. */
    public List<SearchDeviceBean> getSearchDevices() {
        List<SearchDeviceBean> list = new ArrayList<>();
        for (SearchDeviceBean device : scannedDevices) {
            if (!deviceList.contains(device.getMacAdress())) {
                list.add(device);
            }
        }
        return list;
    }

    public SearchDeviceBean findSearchDevice(String macAddress) {
        return findDeviceByMac(macAddress);
    }

    public boolean isAddSucceeded(SearchDeviceBean device) {
        return !failedMacs.contains(device.getMacAdress());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activator != null) {
            activator.stopActivator();
        }
    }
}
