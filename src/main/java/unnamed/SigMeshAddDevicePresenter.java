package unnamed;

import android.app.Activity;

import com.tuya.smart.activator.entrance.wiser.IAddMeshDeviceDialogView;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

/** The mesh add dialog's presenter for SIG mesh devices: the home's SIG mesh and its activator. */
public class SigMeshAddDevicePresenter extends MeshAddDevicePresenter {

    public SigMeshAddDevicePresenter(Activity activity, IAddMeshDeviceDialogView view, ArrayList<SearchDeviceBean> searchDevices) {
        super(activity, view, searchDevices);
    }

    public SigMeshAddDevicePresenter(Activity activity, IAddMeshDeviceDialogView view, ArrayList<SearchDeviceBean> searchDevices, ArrayList<DeviceBean> addedDeviceBeans, ArrayList<String> nodeIds, ArrayList<String> addedDeviceInfos) {
        super(activity, view, searchDevices, addedDeviceBeans, nodeIds, addedDeviceInfos);
    }

    @Override
    public void initSearchModel(ArrayList<SearchDeviceBean> searchDevices) {
        searchModel = new SigMeshActivatorPresenter(activity, mHandler, searchDevices);
    }

    @Override
    public void initSearchModelWithDevices(ArrayList<SearchDeviceBean> searchDevices, ArrayList<DeviceBean> deviceBeens, ArrayList<String> nodeIds, ArrayList<String> addedInfos) {
        searchModel = new SigMeshActivatorPresenter(activity, mHandler, searchDevices, deviceBeens, nodeIds, addedInfos);
    }

    /** As the plain one, with the home's SIG meshes. */
    @Override
    public String prepareMeshCode() {
        List<SigMeshBean> meshBeans = DeviceManagerHolder.HomeManagerHolder.getInstance().getSigMeshList();
        if (meshBeans.isEmpty()) {
            searchModel.setMeshCode(generateMeshId());
            return "";
        }
        meshBean = meshBeans.get(0);
        return meshBean.getCode();
    }
}
