/*
 * Drives SIG mesh device activation and reports progress to the base model through resultSuccess
 * and resultError codes. requestSigMeshBean fetches the mesh description from SigMeshRepository,
 * addMeshDevice activates the whole search list, and retryAddMeshDevice activates one device
 * again. Both activation methods update successDevices, failedMacs and, for retries, retryList
 * from the activator's callbacks. Both also replace the shared activator and startTime fields, so
 * callbacks from an older run act on the newest activator and timing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.activator.relation.api.callback.IDataCallBack;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class SigMeshActivatorPresenter extends BaseMeshActivatorModel {

    public SigMeshActivatorPresenter(Context context, SafeHandler handler, ArrayList<SearchDeviceBean> searchList) {
        super(context, handler, searchList);
    }

    public SigMeshActivatorPresenter(Context context, SafeHandler handler, ArrayList<SearchDeviceBean> searchList, ArrayList<DeviceBean> successDevices, ArrayList<String> devicesByMac, ArrayList<String> pendingMacs) {
        super(context, handler, searchList, successDevices, devicesByMac, pendingMacs);
    }

    @Override
    public void requestSigMeshBean(String activeUrl) {
        // Error code "103" is mapped to result 23, and any other error to 18. A fetched bean is
        // reported as 17.
        SigMeshRepository.companion.getInstance()
                .fetchSigMeshBean(new IDataCallBack<SigMeshBean>() {
                    @Override
                    public void onError(@NotNull String errorCode, @NotNull String errorMessage) {
                        if (errorCode.equals("103")) {
                            SigMeshActivatorPresenter.this.resultError(23, errorCode, errorMessage);
                        } else {
                            SigMeshActivatorPresenter.this.resultError(18, errorCode, errorMessage);

                        }


                    }

                    @Override
                    public void onSuccess(SigMeshBean sigMeshBean) {
                        SigMeshActivatorPresenter.this.resultSuccess(17, sigMeshBean);
                    }
                });
    }


    @Override
    public void addMeshDevice(BlueMeshBean blueMeshBean) {
        new StringBuilder().append("addMeshDevice :").append(blueMeshBean.getCode()).append("  pw:").append(blueMeshBean.getMeshId());
        // The timeout grows by 30 for each device beyond three: 3 devices give 100, and 5 give 100
        // + 2 * 30 = 160.
        int timeout = 100;
        if (searchList.size() > 3) {
            timeout = 100 + (searchList.size() - 3) * 30;
        }
        TuyaSigMeshActivatorBuilder builder = new TuyaSigMeshActivatorBuilder()
                .setSearchDeviceBeans(searchList)
                .setSigMeshBean((SigMeshBean) blueMeshBean)
                .setTimeOut(timeout)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onFinish() {
                        // startTime is reused to hold the elapsed run time once the run ends.
                        startTime = System.currentTimeMillis() - startTime;
                        new StringBuilder().append("mesh config cost:").append(startTime);
                        // On finish, every device of the run that has no outcome yet is added
                        // to failedMacs and reported as 20. Result 22 then marks the end.
                        for (SearchDeviceBean searchDevice : SigMeshActivatorPresenter.this.getSearchList()) {
                            failedMacs.add(searchDevice.getMacAdress());
                            resultSuccess(20, searchDevice.getMacAdress());
                        }
                        resultSuccess(22, null);
                    }

                    @Override
                    public void onError(String mac, String errorCode, String errorMessage) {
                        new StringBuilder().append("config mesh error").append(errorCode).append(" ").append(errorMessage);
                        // Code "103" stops the entire run and reports 23. Other errors count as a
                        // per-device failure only when the mac is non-empty; otherwise nothing is
                        // reported.
                        if (errorCode.equals("103")) {
                            activator.stopActivator();
                            resultError(23, errorCode, errorMessage);
                        } else if (!TextUtils.isEmpty(mac)) {
                            SigMeshActivatorPresenter.this.failedMacs.add(mac);
                            resultSuccess(20, mac);
                        }
                    }

                    @Override
                    public void onSuccess(String mac, DeviceBean subDevBean) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("subDevBean onSuccess mac: ");
                        sb.append(mac);
                        // Removing the mac from failedMacs takes it out of the failure set. Result
                        // 19 carries "devId|mac".
                        successDevices.add(subDevBean);
                        failedMacs.remove(mac);
                        resultSuccess(19, subDevBean.getDevId() + "|" + mac);
                    }
                });
        // The activator field is assigned before startActivator so that onError can stop this run.
        startTime = System.currentTimeMillis();
        activator = ActivatorFactory.instance.getMeshActivatorManager().newSigActivator(builder);
        activator.startActivator();
    }

    @Override
    public SearchDeviceBean findDeviceByMac(String macAddress) {
        // Linear scan of scannedDevices that returns the first match, or null when nothing
        // matches. TextUtils.equals lets a null mac match only a device whose mac is also null.
        for (SearchDeviceBean scannedDevice : scannedDevices) {
            if (TextUtils.equals(macAddress, scannedDevice.getMacAdress())) {
                return scannedDevice;
            }
        }
        return null;
    }

    @Override
    public void retryAddMeshDevice(SearchDeviceBean device, BlueMeshBean blueMeshBean) {
        new StringBuilder().append("retryAddMeshDevice :").append(blueMeshBean.getCode()).append("  pw:").append(blueMeshBean.getMeshId());
        // Clears the device's earlier state, then makes retryList hold only this mac so onFinish
        // can tell whether any callback for it arrived.
        ArrayList<SearchDeviceBean> list = new ArrayList<>();
        list.add(device);
        deviceList.remove(device.getMacAdress());
        failedMacs.remove(device.getMacAdress());
        retryList.clear();
        retryList.add(device.getMacAdress());
        TuyaSigMeshActivatorBuilder builder = new TuyaSigMeshActivatorBuilder()
                .setSearchDeviceBeans(list)
                .setSigMeshBean((SigMeshBean) blueMeshBean)
                .setTimeOut(50)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onError(String mac, String errorCode, String errorMessage) {
                        new StringBuilder().append("config mesh error").append(errorCode).append(" ").append(errorMessage);
                        // Any error ends the retry for this mac. On "103" the mac is recorded as
                        // failed even when it is empty, and the run is stopped.
                        retryList.remove(mac);
                        if (errorCode.equals("103")) {
                            failedMacs.add(mac);
                            activator.stopActivator();
                            resultError(23, errorCode, errorMessage);
                        } else if (!TextUtils.isEmpty(mac)) {
                            failedMacs.add(mac);
                            resultSuccess(20, mac);
                        }
                    }

                    @Override
                    public void onFinish() {
                        startTime = System.currentTimeMillis() - startTime;
                        new StringBuilder().append("config cost:").append(startTime);
                        // Reports failure only when the device is non-null, is still in retryList
                        // (so no success or error callback came) and is not already in failedMacs.
                        // This way a device is reported as 20 at most once, while result 22 is
                        // sent in every case.
                        if (!(device == null || !retryList.contains(device.getMacAdress()) || failedMacs.contains(device.getMacAdress()))) {
                            failedMacs.add(device.getMacAdress());
                            retryList.remove(device.getMacAdress());
                            resultSuccess(20, device.getMacAdress());
                        }
                        resultSuccess(22, null);
                    }

                    @Override
                    public void onSuccess(String mac, DeviceBean subDevBean) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("subDevBean onSuccess mac: ");
                        sb.append(mac);
                        sb.append("   ");
                        sb.append(subDevBean.getName());
                        successDevices.add(subDevBean);
                        failedMacs.remove(mac);
                        // Dropping the mac from retryList stops onFinish from reporting this
                        // device as failed.
                        retryList.remove(mac);
                        SigMeshActivatorPresenter.this.resultSuccess(19, subDevBean.getDevId() + "|" + mac);
                    }
                });
        startTime = System.currentTimeMillis();
        activator = ActivatorFactory.instance.getMeshActivatorManager().newSigActivator(builder);
        activator.startActivator();
    }


}
