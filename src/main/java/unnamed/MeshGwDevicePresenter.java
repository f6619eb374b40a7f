/*
 * Drives the dialog that adds devices through a mesh gateway: it gathers Wi-Fi credentials, makes
 * sure a Bluetooth mesh exists, opens the bind fragment with both, and finishes the dialog with
 * the added device id. Setup events arrive on the SDK event bus; the constructor registers for
 * them and onDestroy unregisters. Mesh creation runs in MeshGwDeviceModel and reports back through
 * the presenter's handler as message 17 or 18. The fields ssid, password, token and selectedDevice
 * are shared state, filled by events and read by launchConfigFragment.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.activator.entrance.wiser.IAddMeshGwDeviceDialogView;
import com.tuya.smart.activator.entrance.wiser.MeshGwBindDeviceDialogFragment;
import com.tuya.smart.activator.ui.kit.bean.MeshUiBean;
import com.tuya.smart.activator.ui.kit.eventbus.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MeshGwDevicePresenter extends BasePresenter implements DevConfigChangeFragmentEvent {
    public Activity activity;
    public IAddMeshGwDeviceDialogView dialogView;
    public MeshGwDeviceModel model;
    public BlueMeshBean selectedDevice;
    public ArrayList<SearchDeviceBean> foundDevices;
    public String ssid;
    public String password;
    public String token;

    public MeshGwDevicePresenter(Activity activity, IAddMeshGwDeviceDialogView dialogView, ArrayList<SearchDeviceBean> foundDevices) {
        this.activity = activity;
        this.dialogView = dialogView;
        this.foundDevices = foundDevices;
        // The model is given mHandler, and the messages 17 and 18 it reports on are handled in
        // handleMessage below.
        model = new MeshGwDeviceModel(activity, mHandler, foundDevices);
        TuyaSdk.getEventBus().register(this);
    }

    public String getDeviceCode(BlueMeshBean bean) {
        return bean.getCode();
    }


    public void setWifiCredentials(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public void launchConfigFragment() {
        // Unless a mesh is already selected, resolveMeshCode runs first. It sets selectedDevice,
        // which the bundle below reads, and it may start mesh creation and return an empty code;
        // message 17 then launches again. Otherwise an empty code or an empty ssid finishes
        // the dialog with no result.
        String meshCode = selectedDevice != null ? getDeviceCode(selectedDevice) : resolveMeshCode();
        if (TextUtils.isEmpty(meshCode) && selectedDevice == null) {
            return;
        }
        if (!TextUtils.isEmpty(meshCode) && !TextUtils.isEmpty(ssid)) {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_CONFIG_DEV_SSID", ssid);
            bundle.putString("INTENT_CONFIG_DEV_PASSWORD", password);
            bundle.putString("INTENT_CONFIG_MESH_NAME", getDeviceCode(selectedDevice));
            bundle.putParcelableArrayList("INTENT_CONFIG_FOUND_DEVICE", foundDevices);
            showBindFragment(bundle);
        } else {
            dialogView.setResultAndFinish(null, false);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Stores the created mesh and retries launchConfigFragment, which now takes the
            // selectedDevice branch.
            case 17: // mesh created
                LoadingDialogUtils.hideLoading();
                Result result = (Result) msg.obj;
                if (result != null) {
                    selectedDevice = (BlueMeshBean) result.obj;
                    launchConfigFragment();
                }
                break;
            // Only hides the loading dialog and shows the error code and message; the dialog stays
            // open.
            case 18: // request failed
                LoadingDialogUtils.hideLoading();
                Result result2 = (Result) msg.obj;
                if (result2 != null) {
                    ToastUtil2.showText(activity, result2.errorCode + "  " + result2.getError());
                }
                break;
        }
        // Every message, whether handled here or not, is also passed to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        if (model != null) {
            model.onDestroy();
        }
    }

    @Override
    public void onEventMainThread(DevConfigSwitchEvent event) {
        L.e("AddMeshGwDialogPresenter", "DevConfigSwitchFragmentEventModel:" + event.getType());
        switch (event.getType()) {
            // Credentials come from the Wi-Fi step; an empty ssid ends the dialog with no result
            // before any mesh lookup.
            case 1004:
                ssid = event.getBundle().getString("extra_key_ssid");
                password = event.getBundle().getString("extra_key_pwd");
                token = event.getBundle().getString("extra_key_token");
                if (TextUtils.isEmpty(ssid)) {
                    dialogView.setResultAndFinish(null, false);
                    return;
                }
                launchConfigFragment();
                break;
            case 1002: {
                // Ends the dialog reporting no device added, with an empty device id.
                finishWithResult(false, "");
                break;
            }
            case 1001: {
                ArrayList<MeshUiBean> list = event.getBundle().getParcelableArrayList("INTENT_CONFIG_ADD_DEVICE");
                // Only the first added device's id is returned; an empty or missing list leaves
                // the dialog open.
                if (list != null && !list.isEmpty()) {
                    finishWithResult(true, list.get(0).getDeviceId());
                }
                break;
            }
        }
    }

    public final void showFragment(BaseFragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        dialogView.addPageFragment(fragment);
    }

    public final void showBindFragment(Bundle bundle) {
        MeshGwBindDeviceDialogFragment fragment = new MeshGwBindDeviceDialogFragment();
        showFragment(fragment, bundle);
    }

    public String resolveMeshCode() {
        // Takes the first mesh of the current home if there is one. Otherwise it shows loading,
        // starts creation and returns "", so the caller stops and waits for message 17.
        List<BlueMeshBean> list = DeviceManagerHolder.HomeManagerHolder.getInstance().getBlueMeshList();
        if (list.isEmpty()) {
            LoadingDialogUtils.showLoading(activity, activity.getString(ActivatorStrings.loading));
            model.createMesh(generateMeshName());
            return "";
        } else {
            selectedDevice = list.get(0);
            return selectedDevice.getCode();
        }
    }

    public void finishWithResult(boolean isAdd, String devId) {
        Intent intent = new Intent();
        intent.putExtra("devId", devId);
        // Copies the config_id extra from the activity's launch intent; it is null when that extra
        // is absent.
        intent.putExtra("config_id", activity.getIntent().getStringExtra("config_id"));
        dialogView.setResultAndFinish(intent, isAdd);
    }

    public final String generateMeshName() {
        // Uses whole seconds since the epoch, so names made within the same second are equal; for
        // example 12345678 ms gives "tymesh12345".
        return "tymesh" + System.currentTimeMillis() / 1000;
    }
}
