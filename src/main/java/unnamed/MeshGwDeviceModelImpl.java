package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The mesh add dialog's model for a BLE (Tuya) mesh: makes the home's mesh under the dialog's code
 * and adds found devices to it with the mesh SDK's activator.
 */
public class MeshGwDeviceModelImpl extends BaseMeshActivatorModel {

    public MeshGwDeviceModelImpl(Context context, SafeHandler handler, ArrayList<SearchDeviceBean> searchList) {
        super(context, handler, searchList);
    }

    public MeshGwDeviceModelImpl(Context context, SafeHandler handler, ArrayList<SearchDeviceBean> searchList, ArrayList<DeviceBean> successDevices, ArrayList<String> devicesByMac, ArrayList<String> addedMacs) {
        super(context, handler, searchList, successDevices, devicesByMac, addedMacs);
    }

    /** Creates the current home's BLE mesh named by the code. */
    @Override
    public void requestSigMeshBean(String meshCode) {
        long homeId = DeviceManagerHolder.HomeManagerHolder.getInstance().getCurrentHomeId();
        TuyaHomeSdk.newHomeInstance(homeId).createBlueMesh(meshCode, new ITuyaResultCallback<BlueMeshBean>() {
            @Override
            public void onSuccess(BlueMeshBean result) {
                resultSuccess(17, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(18, errorCode, errorMessage);
            }
        });
    }

    /** Timeout 100 s for up to five devices, 15 s more for each further one (as MeshSubActivation). */
    @Override
    public void addMeshDevice(BlueMeshBean blueMeshBean) {
        int timeout = 100;
        if (searchList.size() > 5) {
            timeout += (searchList.size() - 5) * 15;
        }
        start(searchList, blueMeshBean, timeout);
    }

    @Override
    public SearchDeviceBean findDeviceByMac(String macAddress) {
        for (SearchDeviceBean next : scannedDevices) {
            if (TextUtils.equals(macAddress, next.getMacAdress())) {
                return next;
            }
        }
        return null;
    }

    @Override
    public void retryAddMeshDevice(SearchDeviceBean device, BlueMeshBean blueMeshBean) {
        ArrayList<SearchDeviceBean> list = new ArrayList<>();
        list.add(device);
        deviceList.remove(device.getMacAdress());
        failedMacs.remove(device.getMacAdress());
        retryList.clear();
        retryList.add(device.getMacAdress());
        start(list, blueMeshBean, 50);
    }

    /**
     * Each device answers with 19 ("devId|mac") or 20 (its MAC); "103" stops the run with 23. At the
     * end the devices that never answered fail (20), then 22.
     */
    private void start(final List<SearchDeviceBean> devices, BlueMeshBean blueMeshBean, int timeout) {
        TuyaBlueMeshActivatorBuilder builder = new TuyaBlueMeshActivatorBuilder()
                .setSearchDeviceBeans(devices)
                .setVersion("1.0")
                .setBlueMeshBean(blueMeshBean)
                .setTimeOut(timeout)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(String mac, DeviceBean subDevBean) {
                        successDevices.add(subDevBean);
                        failedMacs.remove(mac);
                        retryList.remove(mac);
                        resultSuccess(19, subDevBean.getDevId() + "|" + mac);
                    }

                    @Override
                    public void onError(String mac, String errorCode, String errorMsg) {
                        retryList.remove(mac);
                        if ("103".equals(errorCode)) {
                            activator.stopActivator();
                            resultError(23, errorCode, errorMsg);
                        } else if (!TextUtils.isEmpty(mac)) {
                            failedMacs.add(mac);
                            resultSuccess(20, mac);
                        }
                    }

                    @Override
                    public void onFinish() {
                        startTime = System.currentTimeMillis() - startTime;
                        retryList.clear();
                        for (SearchDeviceBean device : devices) {
                            if (!deviceList.contains(device.getMacAdress())) {
                                failedMacs.add(device.getMacAdress());
                                resultSuccess(20, device.getMacAdress());
                            }
                        }
                        resultSuccess(22, null);
                    }
                });
        startTime = System.currentTimeMillis();
        activator = TuyaPluginFacade.INSTANCE.getBlueMeshConfig().newActivator(builder);
        activator.startActivator();
    }
}
