/*
 * Drives the dialog that adds searched mesh devices and shows each one's progress. A constructor
 * builds the search model with this presenter's handler, and the model reports back through
 * handleMessage. Those messages update addedBeans, the per-device rows matched by MAC address, and
 * then showCompleteMessage redraws the view with found and added counts. startAddDevice needs a
 * mesh bean, which comes from the first stored mesh or from a message with what 17.
 * finishWithResult serializes the rows and the added device ids into the result intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.entrance.wiser.IAddMeshDeviceDialogView;
import com.tuya.smart.activator.entrance.wiser.MeshAddDeviceBean;
import com.tuya.smart.activator.entrance.wiser.MeshNewAddDeviceAdapter;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MeshAddDevicePresenter extends BasePresenter {
    /**
     * addState is 0 until an add starts; it becomes MODE_NEW while an add or mesh recovery runs
     * and MODE_RECOVER after the recovery constructor or a message with what 22.
     */
    public static int MODE_NEW = 1;
    public static int MODE_RECOVER = 2;
    public Activity activity;
    public IAddMeshDeviceDialogView view;
    public BaseMeshActivatorModel searchModel;
    /**
     * Each device's row is located by its MAC through findAddedDevice, so rows are expected to
     * have distinct MACs.
     */
    public ArrayList<MeshAddDeviceBean> addedBeans = new ArrayList<MeshAddDeviceBean>();
    public BlueMeshBean meshBean;
    public int addState = 0;

    public MeshAddDevicePresenter(Activity activity, IAddMeshDeviceDialogView view, ArrayList<SearchDeviceBean> searchDevices) {
        this.view = view;
        this.activity = activity;
        initSearchModel(searchDevices);
    }

    public int getAddState() {
        return addState;
    }

    /**
     * Builds the model with devices already added in an earlier session and starts in MODE_RECOVER
     * instead of 0.
     */
    public MeshAddDevicePresenter(Activity activity, IAddMeshDeviceDialogView view, ArrayList<SearchDeviceBean> searchDevices, ArrayList<DeviceBean> addedDeviceBeans, ArrayList<String> nodeIds, ArrayList<String> addedDeviceInfos) {
        this.view = view;
        this.activity = activity;
        initSearchModelWithDevices(searchDevices, addedDeviceBeans, nodeIds, addedDeviceInfos);
        //还原
        addState = MODE_RECOVER;
    }

    /**
     * 默认生成 meshId
     */
    public String generateMeshId() {
        // Uses whole seconds: a clock of 12345678 ms gives "tymesh12345".
        return "tymesh" + System.currentTimeMillis() / 1000;
    }

    /**
     * Both callbacks dismiss the loading dialog first, then either open the help page with the
     * returned domain or toast the error message.
     */
    public void openHelpPage() {
        LoadingDialogUtils.show(activity);
        TuyaPluginFacade.INSTANCE.queryDomain("faq", "mesh4", new IQurryDomainCallback() {
            @Override
            public void onSuccess(String domain) {
                LoadingDialogUtils.dismiss();
                ResetFragmentNavigator.openResetPage(activity, domain, activity.getString(StringRes1.ty_mesh_ble_user_help_title));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LoadingDialogUtils.dismiss();
                ToastUtil2.showToast(activity, errorMsg);
            }
        });
    }

    public void initSearchModel(ArrayList<SearchDeviceBean> searchDevices) {
        searchModel = new MeshGwDeviceModelImpl(activity, mHandler, searchDevices);
    }

    public void initSearchModelWithDevices(ArrayList<SearchDeviceBean> searchDevices, ArrayList<DeviceBean> deviceBeens, ArrayList<String> nodeIds, ArrayList<String> addedInfos) {
        searchModel = new MeshGwDeviceModelImpl(activity, mHandler, searchDevices, deviceBeens, nodeIds, addedInfos);
    }

    /**
     * The row's icon URL holds the SearchDeviceBean as JSON, as written by handleDeviceFound and
     * finishWithResult, so it is parsed back here. When meshBean is still null after
     * prepareMeshCode, nothing is added and the row is not marked as progressing.
     */
    public void startAddDevice(MeshAddDeviceBean deviceStatusBean) {
        addState = MODE_NEW;
        SearchDeviceBean searchDeviceBean = JSON.parseObject(deviceStatusBean.getIconUrl(), SearchDeviceBean.class);
        prepareMeshCode();
        if (meshBean != null) {
            addState = MODE_NEW;
            view.setLoading(true);
            searchModel.addDevice(searchDeviceBean, meshBean);
            deviceStatusBean.setType(MeshNewAddDeviceAdapter.STATUS_PROGRESSING);
            showCompleteMessage();
        }
    }

    public void setAddedDevices(List<MeshAddDeviceBean> deviceBeans) {
        // The list object is refilled rather than replaced, so any reference already held to
        // addedBeans keeps seeing the current rows.
        addedBeans.clear();
        addedBeans.addAll(deviceBeans);
    }

    public void showCompleteMessage() {
        // The first count is all devices and the second the added ones; with 5 found and 3 added
        // the message is filled with "5" and "3".
        String message = LocalizedStringFormatter.format(activity, StringRes1.ty_mesh_ble_add_complete,
                String.valueOf(searchModel.getAllDevices().size()),
                String.valueOf(searchModel.getAddedDevices().size()));
        //更新添加成功与否状态，添加成功的字段会更新
        view.showDevices(addedBeans, message);
    }

    @Override
    public boolean handleMessage(Message msg) {
        new StringBuilder().append("msg what:").append(msg.what);
        switch (msg.what) {
            case 17:
                Result result1 = (Result) msg.obj;
                if (result1 != null) {
                    //有meshcode
                    meshBean = (BlueMeshBean) result1.obj;
                    // The mesh bean from this result is what startAddDevice and
                    // finishWithoutDevices need before they act.
                    view.setConnecting(true);
                }
                break;
            case 18:
                Result result = (Result) msg.obj;
                if (result != null) {
                    // The toast shows the error code, two spaces, then the error text.
                    ToastUtil2.showToast(activity, result.errorCode + "  " + result.getError());
                }
                view.setConnecting(false);
                break;
            case 19:
                final Result result3 = (Result) msg.obj;
                // 格式为 "devId|mac"
                final String macOfSigBeacon = (String) result3.obj;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only a value that splits into exactly two parts is applied: "abc|AA:BB"
                        // updates device abc at MAC AA:BB, while "abc" alone is ignored. The
                        // update runs 500 ms later, after the empty view has already been shown.
                        if (macOfSigBeacon.split("\\|").length == 2) {
                            applyDeviceUpdate(macOfSigBeacon.split("\\|")[0], macOfSigBeacon.split("\\|")[1]);
                            showCompleteMessage();
                        }
                    }
                }, 500);
                view.showEmptyView();
                break;
            case 20:
                Result result2 = (Result) msg.obj;
                // The result object here is the MAC of a device whose add outcome is now known.
                String mac = (String) result2.obj;
                handleDeviceFound(mac);
                showCompleteMessage();
                view.showEmptyView();
                break;
            case 22:
                // Marks the flow as recoverable and stops loading before the counts are redrawn.
                addState = MODE_RECOVER;
                view.setLoading(false);
                showCompleteMessage();
                view.showEmptyView();
                break;
            case 23:
                showNetworkErrorDialog();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // The model is destroyed after the base presenter, and only when a constructor created it.
        super.onDestroy();
        if (searchModel != null) {
            searchModel.onDestroy();
        }
    }

    public void finishWithoutDevices() {
        // The message always reports zero added devices, and the view gets an empty list.
        String message = LocalizedStringFormatter.format(activity, StringRes1.ty_mesh_ble_add_complete,
                String.valueOf(searchModel.getAllDevices().size()),
                String.valueOf(0));
        view.showDevices(new ArrayList<MeshAddDeviceBean>(), message);
        // Mesh recovery starts only when a mesh bean is already known; otherwise only the empty
        // summary is shown.
        if(meshBean!=null){
            view.setLoading(true);
            addState = MODE_NEW;
            searchModel.recoverMesh(meshBean);
        }
    }

    /**
     * Keeps the input order, and yields an empty list for an empty input.
     */
    public final List<String> collectDevIds(List<DeviceBean> deviceBeanList) {
        List<String> deviceIds = new ArrayList<>();
        for (DeviceBean deviceBean : deviceBeanList) {
            deviceIds.add(deviceBean.getDevId());
        }
        return deviceIds;
    }

    /**
     * Collects the current rows plus one new row per searched device, resets rows still in
     * progress to adding, and returns the rows and the added device ids as JSON extras.
     * showSuccess is true only when every device was added, for example 3 of 3 but not 2 of 3. The
     * config_id extra is passed through from the intent that started the activity.
     */
    public void finishWithResult() {
        Intent backIntent = new Intent();
        List<DeviceBean> deviceBeans = searchModel.getAddedDevices();
        List<MeshAddDeviceBean> list = new ArrayList<MeshAddDeviceBean>();
        list.addAll(addedBeans);
        List<SearchDeviceBean> searchDevices = searchModel.getSearchDevices();
        for (int i = 0; i < searchDevices.size(); i++) {
            SearchDeviceBean deviceBean = searchDevices.get(i);
            //克隆
            MeshAddDeviceBean newBean = new MeshAddDeviceBean();
            // The SIG-specific fields are nulled on the model's own search beans before
            // serializing, so those beans lose them for any later use.
            if (deviceBean instanceof SigMeshSearchDeviceBean) {
                ((SigMeshSearchDeviceBean) deviceBean).setScanRecordBean(null);
                ((SigMeshSearchDeviceBean) deviceBean).setElement(null);
                ((SigMeshSearchDeviceBean) deviceBean).setCapabilities(null);
                ((SigMeshSearchDeviceBean) deviceBean).setProvisionedMeshNode(null);
                ((SigMeshSearchDeviceBean) deviceBean).setUnprovisionedMeshNode(null);
                ((SigMeshSearchDeviceBean) deviceBean).setMeshBeacon(null);
                //保存一下Tag
                newBean.setDeviceId("SIG Mesh");
            }
            newBean.setType(MeshNewAddDeviceAdapter.STATUS_ADDING);
            newBean.setIconUrl(JSON.toJSONString(deviceBean));
            newBean.setNodeId(ProductIdMapper.mapToPid(deviceBean.getProductId()));
            newBean.setMac(deviceBean.getMacAdress());
            list.add(newBean);
        }
        // This loop covers both the copied rows and the new ones, which already start as adding.
        for (MeshAddDeviceBean bean : list) {
            if (bean.getType() == MeshNewAddDeviceAdapter.STATUS_PROGRESSING) {
                //到中断的时候，加入防止丢弃的原因，设置为init状态
                bean.setType(MeshNewAddDeviceAdapter.STATUS_ADDING);
            }
        }
        //如果一个没加入，就不showSuccess了
        boolean showSuccess = deviceBeans.size() == searchModel.getAllDevices().size();
        String resultList = null;
        String resultIDList = null;
        // If either serialization throws, the exception is swallowed and that extra, or both, are
        // put into the intent as null.
        try {
            resultList = JSON.toJSONString(list);
            resultIDList = JSON.toJSONString(collectDevIds(deviceBeans));
        } catch (Exception ignore) {
        }
        backIntent.putExtra("config_data", resultList);
        backIntent.putExtra("success_data", resultIDList);
        backIntent.putExtra("config_id", activity.getIntent().getStringExtra("config_id"));
        view.setResultAndFinish(backIntent, showSuccess);
    }

    public final void handleDeviceFound(String macAddress) {
        // The row is looked up, or appended when missing, before the search device is checked.
        MeshAddDeviceBean stateBean = findAddedDevice(macAddress);
        if (stateBean == null) {
            stateBean = new MeshAddDeviceBean();
            addedBeans.add(stateBean);
        }
        SearchDeviceBean searchDeviceBean = searchModel.findSearchDevice(macAddress);
        if (searchDeviceBean == null) {
            return;
        }
        // A row is marked as adding when the model reports success and as failed otherwise.
        if (searchModel.isAddSucceeded(searchDeviceBean)) {
            stateBean.setType(MeshNewAddDeviceAdapter.STATUS_ADDING);
        } else {
            stateBean.setType(MeshNewAddDeviceAdapter.STATUS_FAILED);
        }
        //用图标先记录下pid
        stateBean.setNodeId(ProductIdMapper.mapToPid(searchDeviceBean.getProductId()));
        if (searchDeviceBean instanceof SigMeshSearchDeviceBean) {
            ((SigMeshSearchDeviceBean) searchDeviceBean).setScanRecordBean(null);
            ((SigMeshSearchDeviceBean) searchDeviceBean).setElement(null);
            ((SigMeshSearchDeviceBean) searchDeviceBean).setCapabilities(null);
            ((SigMeshSearchDeviceBean) searchDeviceBean).setProvisionedMeshNode(null);
            ((SigMeshSearchDeviceBean) searchDeviceBean).setUnprovisionedMeshNode(null);
            ((SigMeshSearchDeviceBean) searchDeviceBean).setMeshBeacon(null);
        }
        // The search bean is stored as JSON in the icon URL field so startAddDevice can rebuild it
        // later.
        stateBean.setIconUrl(JSON.toJSONString(searchDeviceBean));
        stateBean.setMac(macAddress);
    }

    /**
     * 更新设备信息
     */
    public final void applyDeviceUpdate(String devId, String macAddress) {
        // The device is taken from the device list manager by id, while the row is matched by MAC.
        MeshAddDeviceBean stateBean = findAddedDevice(macAddress);
        DeviceBean deviceBean = TuyaPluginFacade.INSTANCE.getDeviceListManager().getDev(devId);
        if (stateBean == null) {
            stateBean = new MeshAddDeviceBean();
            addedBeans.add(stateBean);
        }
        if (deviceBean != null) {
            stateBean.setType(MeshNewAddDeviceAdapter.STATUS_SUCCEEDED);
            stateBean.setDeviceId(deviceBean.getName());
            stateBean.setName(deviceBean.getIconUrl());
            stateBean.setIconUrl(devId);
            stateBean.setMac(macAddress);
        }
    }

    public final MeshAddDeviceBean findAddedDevice(String macAddress) {
        for (MeshAddDeviceBean addedDevice : addedBeans) {
            // TextUtils.equals treats two nulls as equal, and the first row with a matching MAC is
            // returned.
            if (TextUtils.equals(addedDevice.getMac(), macAddress)) {
                return addedDevice;
            }
        }
        return null;
    }

    public String prepareMeshCode() {
        // With stored meshes the first one is used and its code returned; with none, a new id goes
        // to the model, "" is returned and meshBean is left unchanged.
        List<BlueMeshBean> meshBeans = TokenManager.holder.getInstance().getMeshList();
        if (meshBeans.isEmpty()) {
            String meshId = generateMeshId();
            searchModel.setMeshCode(meshId);
            return "";
        } else {
            meshBean = meshBeans.get(0);
            return meshBean.getCode();
        }
    }

    public final void showNetworkErrorDialog() {
        // Confirming returns the current results through finishWithResult; cancelling only closes
        // the dialog.
        FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(StringRes1.network_error), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                finishWithResult();
            }

            @Override
            public void onCancelClick() {
            }
        });
    }
}
