/*
 * Shows the scanned devices in groups, lets the user pick and configure a group, and removes
 * groups as configuration results come back. launchWithDevices sends the beans as a fastjson
 * string. initData parses that string, gives the full list to the presenter, sorts the beans by
 * device type into deviceGroups and passes them to the adapter. Adapter callbacks reach
 * updateSelection and handleItemClick, which choose a presenter call from the group's first bean.
 * Results come back through openConfigPage and onActivityResult. initData uses mPresent and
 * mDeviceAdapter, so initPresenter and setupRecyclerView must run before it, and onDestroy reports
 * to the presenter whatever is still listed.
 */
package com.tuya.smart.activator.auto.ui.lightning.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.auto.ui.lightning.adapter.ScanConfigFindDeviceAdapter;
import com.tuya.smart.activator.auto.ui.lightning.view.IScanFindConfigView;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ActivityTransition2;
import unnamed.BaseActivatorActivity;
import unnamed.DeviceActivatorHolder;
import unnamed.LoadingDialogUtils;
import unnamed.ResIds;
import unnamed.ResLayouts;
import unnamed.ResStrings;
import unnamed.ScanDeviceConfigPresenter;
import unnamed.StatusBarHelper;
import unnamed.LocalizedStringFormatter;
import unnamed.TrackerLog;

/**
 * 设备发现页面
 */
public class ScanConfigFindDeviceActivity extends BaseActivatorActivity implements IScanFindConfigView {

    /**
     * Created in setupRecyclerView. It receives the same deviceGroups list object each time the
     * groups change.
     */
    public ScanConfigFindDeviceAdapter mDeviceAdapter;
    public RecyclerView recyclerView;

    public ScanDeviceConfigPresenter mPresent;
    /**
     * Each inner list is one row in the adapter, indexed by adapter position. The code reads
     * get(0) of every group to learn its type, so no group may be empty. handleConfigResult
     * removes any group it empties.
     */
    public List<List<DeviceScanConfigBean>> deviceGroups = new ArrayList<>();
    /**
     * Read only in notifyTokenDevices when the page is destroyed. Only values that hold a device
     * bean add a token and a device id.
     */
    public Map<String, DeviceScanConfigBean> tokenDeviceMap = new HashMap<>();
    /**
     * Holds the type 9 beans, keyed by config id. handleItemClick removes the beans it sends to
     * the lightning bind page. Whatever is left at destroy is uploaded by uploadScanDeviceBeans.
     */
    public Map<String, DeviceScanConfigBean> configIdDeviceMap = new HashMap<>();

    /**
     * The beans go through the intent as a fastjson string under "scanFindBeansJson", the key
     * initData parses. The context is cast to Activity, so a non-Activity context would throw
     * here. The start uses request code 1.
     */
    public static void launchWithDevices(Context context, List<DeviceScanConfigBean> scanBeans) {
        Intent intent = new Intent(context, ScanConfigFindDeviceActivity.class);
        intent.putExtra("scanFindBeansJson", JSON.toJSONString(scanBeans));
        ActivityTransition2.startActivityWithTransition((Activity) context, intent, 1, false);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // The loop below uses this list directly, so the extra must hold a JSON array.
        List<DeviceScanConfigBean> scanFindBeans = JSON.parseArray(intent.getStringExtra("scanFindBeansJson"), DeviceScanConfigBean.class);
        scanFindBeans.toString();
        List<DeviceScanConfigBean> scanEightBeans = new ArrayList<>();
        List<DeviceScanConfigBean> scanNineBeans = new ArrayList<>();
        List<DeviceScanConfigBean> bleFirstDevList = new ArrayList<>();
        List<DeviceScanConfigBean> bluetoothDevList = new ArrayList<>();
        List<DeviceScanConfigBean> zigbeeHGWDevList = new ArrayList<>();
        List<DeviceScanConfigBean> zigbeeSubDevList = new ArrayList<>();
        List<DeviceScanConfigBean> bleWIFIDevList = new ArrayList<>();
        List<DeviceScanConfigBean> meshWifiSubDevList = new ArrayList<>();
        List<DeviceScanConfigBean> bluemeshDevList = new ArrayList<>();
        List<DeviceScanConfigBean> sigMeshDevList = new ArrayList<>();
        ArrayList<String> zigbeeDevIds = new ArrayList<>();
        ArrayList<String> meshDevIds = new ArrayList<>();
        // The presenter gets every scanned bean before grouping, including types this page never
        // displays.
        mPresent.setConfigBeanList(scanFindBeans);

        // Sorts beans by device type. Types 8 and 9 are selected in full here. Other types get
        // only their first bean selected further down. A type not matched here is dropped from the
        // display.
        for (DeviceScanConfigBean bean : scanFindBeans) {
            if (bean.getDeviceType() == 8) {
                bean.setSelected(true);
                scanEightBeans.add(bean);
            } else if (bean.getDeviceType() == 9) {
                bean.setSelected(true);
                scanNineBeans.add(bean);
                // Type 9 beans are also indexed by config id, so any that are never configured can
                // be uploaded at destroy.
                configIdDeviceMap.put(bean.getDeviceConfigId(), bean);
            } else if (bean.getDeviceType() == 2) {
                bleFirstDevList.add(bean);
            } else if (bean.getDeviceType() == 3) {
                bluetoothDevList.add(bean);
            } else if (bean.getDeviceType() == 4) {
                zigbeeHGWDevList.add(bean);
            } else if (bean.getDeviceType() == 5) {
                // Types 5 and 7 pool the ids from every bean's data, so the group can later be
                // merged into one row.
                zigbeeDevIds.addAll(bean.getData());
                zigbeeSubDevList.add(bean);
            } else if (bean.getDeviceType() == 6) {
                bleWIFIDevList.add(bean);
            } else if (bean.getDeviceType() == 7) {
                meshDevIds.addAll(bean.getData());
                meshWifiSubDevList.add(bean);
            } else if (bean.getDeviceType() == 16) {
                bluemeshDevList.add(bean);
            } else if (bean.getDeviceType() == 17) {
                sigMeshDevList.add(bean);
            }
        }

        // The order of these blocks fixes the display order of the groups: types 2, 3, 4, 5, 6,
        // 16, 17, 7, then 8 and 9.
        if (bleFirstDevList.size() > 0) {
            bleFirstDevList.get(0).setSelected(true);
            deviceGroups.add(bleFirstDevList);
        }
        if (bluetoothDevList.size() > 0) {
            bluetoothDevList.get(0).setSelected(true);
            deviceGroups.add(bluetoothDevList);
        }
        if (zigbeeHGWDevList.size() > 0) {
            zigbeeHGWDevList.get(0).setSelected(true);
            deviceGroups.add(zigbeeHGWDevList);
        }
        if (zigbeeSubDevList.size() > 0) {
            zigbeeSubDevList.get(0).setSelected(true);
            // When more than one id was pooled, the group shrinks to its first bean. That bean is
            // renamed with a formatted string built from its old name and the id count, and it
            // carries all the ids. Example: beans with data [a] and [b,c] pool 3 ids, so one bean
            // remains with data [a,b,c] and count 3 in its name. A single bean holding 2 ids is
            // renamed the same way.
            if (zigbeeDevIds.size() > 1) {
                DeviceScanConfigBean bean = zigbeeSubDevList.get(0);
                bean.setDeviceConfigName(LocalizedStringFormatter.format(this, ResStrings.bleconfig_scan_know_mesh_tip_android, bean.getDeviceConfigName(), zigbeeDevIds.size()));
                bean.setData(zigbeeDevIds);
                zigbeeSubDevList.clear();
                zigbeeSubDevList.add(bean);
            }
            deviceGroups.add(zigbeeSubDevList);
        }
        if (bleWIFIDevList.size() > 0) {
            bleWIFIDevList.get(0).setSelected(true);
            deviceGroups.add(bleWIFIDevList);
        }
        if (bluemeshDevList.size() > 0) {
            bluemeshDevList.get(0).setSelected(true);
            deviceGroups.add(bluemeshDevList);
        }
        if (sigMeshDevList.size() > 0) {
            sigMeshDevList.get(0).setSelected(true);
            deviceGroups.add(sigMeshDevList);
            new StringBuilder().append("bleFirstDevList : ").append(sigMeshDevList.toString());
        }
        if (meshWifiSubDevList.size() > 0) {
            meshWifiSubDevList.get(0).setSelected(true);
            // Same merge as for type 5, using the ids pooled from type 7 beans.
            if (meshDevIds.size() > 1) {
                DeviceScanConfigBean bean = meshWifiSubDevList.get(0);
                bean.setSelected(true);
                bean.setDeviceConfigName(LocalizedStringFormatter.format(this, ResStrings.bleconfig_scan_know_mesh_tip_android, bean.getDeviceConfigName(), meshDevIds.size()));
                bean.setData(meshDevIds);
                meshWifiSubDevList.clear();
                meshWifiSubDevList.add(bean);
            }
            deviceGroups.add(meshWifiSubDevList);
        }
        // Type 8 beans are grouped by the mesh id of their device bean. Beans with no device bean
        // or an empty mesh id are not put in the map.
        if (scanEightBeans.size() > 0) {
            Map<String, List<DeviceScanConfigBean>> scanBeanMap = new HashMap<String, List<DeviceScanConfigBean>>();
            List<DeviceScanConfigBean> scanBeans;
            for (DeviceScanConfigBean bean : scanEightBeans) {
                DeviceBean deviceBean = bean.getDeviceBean();
                if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getMeshId())) {
                    if (scanBeanMap.containsKey(deviceBean.getMeshId())) {
                        scanBeans = scanBeanMap.get(deviceBean.getMeshId());
                        scanBeans.add(bean);
                    } else {
                        scanBeans = new ArrayList<>();
                        scanBeans.add(bean);
                        scanBeanMap.put(deviceBean.getMeshId(), scanBeans);
                    }
                }
            }
            // With two or more mesh ids, each mesh becomes its own group, in HashMap order, and
            // beans without a mesh id are left out. Otherwise all type 8 beans form one group,
            // including those without a mesh id. Example: meshes A, A, B give [A,A] and [B].
            // Meshes A, A give one group of every type 8 bean.
            if (scanBeanMap.size() > 1) {
                for (Map.Entry<String, List<DeviceScanConfigBean>> mapEntry : scanBeanMap.entrySet()) {
                    deviceGroups.add(mapEntry.getValue());
                }
            } else {
                deviceGroups.add(scanEightBeans);
            }
        }
        // Type 9 beans always form a single group, placed last.
        if (scanNineBeans.size() > 0) {
            deviceGroups.add(scanNineBeans);
        }
        new StringBuilder().append("devList : ").append(deviceGroups.toString());
        mDeviceAdapter.setData(deviceGroups);
    }


    @Override
    public int getLayoutId() {
        return ResLayouts.activity_scan_config_find_device;
    }

    @Override
    public void initSystemBarColor() {
        StatusBarHelper.applyStatusBarColor(this);
    }

    @Override
    public void initTitleBar() {
        initToolbar();
        setTitle(ResStrings.ty_activator_scaned_devices);
        // The left title acts as a cancel button. It records the click with the tracker, then goes
        // back.
        TextView btnSkip = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                onBackPressed();
            }
        });
        btnSkip.setText(getResources().getString(ResStrings.cancel));
        // Clears every compound drawable so the button shows only the "cancel" text.
        btnSkip.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        hideTitleBarLine();
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(ResIds.rv_recycler_devs);
    }

    @Override
    public void initPresenter() {
        // The activity is passed as both the context and the view callback that receives
        // showLoading, openConfigPage and the other view calls.
        mPresent = new ScanDeviceConfigPresenter(this, this);
    }

    @Override
    public void setupRecyclerView() {
        mDeviceAdapter = new ScanConfigFindDeviceAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mDeviceAdapter);
        // Offsets are written straight into the Rect, so 17 is applied in pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(17));
        // Selection changes go to updateSelection. Row clicks go to handleItemClick with the
        // adapter position, which is used as an index into deviceGroups.
        mDeviceAdapter.setOnDeviceAddSelectedListener(new ScanConfigFindDeviceAdapter.OnDeviceAddSelectedListener() {
            @Override
            public void onDeviceSelected(DeviceScanConfigBean bean) {
                updateSelection(bean);
            }
        });

        mDeviceAdapter.setOnDeviceAddListener(new ScanConfigFindDeviceAdapter.OnDeviceAddListener() {
            @Override
            public void onItemClick(View view, int position) {
                handleItemClick(position);
            }
        });
    }

    @Override
    public void openConfigPage(Intent data) {
        if (data == null) return;
        // A missing devType gives -1, and handleConfigResult then returns at once. isPanelOpen
        // defaults to true when the extra is absent.
        int deviceType = data.getIntExtra("devType", -1);
        String meshId = data.getStringExtra("meshId");
        ArrayList<String> validIdList = data.getStringArrayListExtra("config_success_id_list");
        ArrayList<String> failureIdList = data.getStringArrayListExtra("config_failure_id_list");
        String configId = data.getStringExtra("configId");
        boolean isPanelOpen = data.getBooleanExtra("isPanelOpen", true);
        handleConfigResult(isPanelOpen, deviceType, validIdList, configId, meshId, failureIdList);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String deviceId;
        String configId;
        // Each request code unpacks its own extras and passes them to the presenter. Only 2049
        // looks at resultCode. Every case except 604 returns early when no intent came back.
        switch (requestCode) {
            case 2048:
                if (data == null) {
                    return;
                }
                // success_data holds a JSON array of strings, parsed into the list of device ids
                // passed on below.
                List<String> successDataList = JSON.parseArray(data.getStringExtra("success_data"), String.class);
                String backData = data.getStringExtra("config_data");
                String id = data.getStringExtra("config_id");
                new StringBuilder().append("id:").append(id);
                new StringBuilder().append("successDataList:").append(successDataList);
                new StringBuilder().append("backData:").append(backData);

                mPresent.handleDevicesDiscovered(id, successDataList, backData);
                break;
            case 2050:

                if (data == null) {
                    return;
                }

                configId = data.getStringExtra("config_id");
                boolean configStatus = data.getBooleanExtra("config_status", false);
                mPresent.handleCachedDevices(configId, configStatus);

                break;

            case 2047:
                if (data == null) {
                    return;
                }
                deviceId = data.getStringExtra("key_deviceId");
                String deviceName = data.getStringExtra("key_deviceName");
                configId = data.getStringExtra("key_uuid");
                // A non-empty device id counts as success.
                if (!TextUtils.isEmpty(deviceId)) {
                    mPresent.handleDeviceFound(configId, deviceId, deviceName, true);
                } else {
                    String code = data.getStringExtra("key_error_code");
                    // The "DEVICE_ALREADY_BIND" error code goes to the active-limit handler with
                    // the error details from the intent. Any other failure is reported with an
                    // empty id and name.
                    if (TextUtils.equals(code, "DEVICE_ALREADY_BIND")) {
                        mPresent.handleActiveLimitError(configId, code,
                                data.getStringExtra("key_error_msg"),
                                data.getStringExtra("key_error_devId"),
                                data.getStringExtra("key_error_iconUrl"),
                                data.getStringExtra("key_error_name"));
                    } else {
                        mPresent.handleDeviceFound(configId, "", "", false);
                    }
                }

                break;
            case 2049:
                if (data == null) {
                    return;
                }
                deviceId = data.getStringExtra("devId");
                configId = data.getStringExtra("config_id");
                // Success needs both RESULT_OK and a non-empty devId. Every other outcome reports
                // failure for the config id.
                if (resultCode == RESULT_OK) {
                    new StringBuilder().append("config success devId:").append(deviceId);
                    if (!TextUtils.isEmpty(deviceId)) {
                        mPresent.handleDeviceFoundAndUpdateStatus(configId, deviceId, "", true);
                    } else {
                        mPresent.handleDeviceFoundAndUpdateStatus(configId, deviceId, "", false);
                    }

                } else {
                    mPresent.handleDeviceFoundAndUpdateStatus(configId, deviceId, "", false);

                }
                break;
            case 604:
                // With returned data, Wi-Fi configuration starts with the ssid and psw extras.
                // Without data, the presenter's default no-Wi-Fi flow runs only when
                // hasPlugPlaySupport is true. Otherwise nothing happens.
                if (data != null) {
                    String ssid = data.getStringExtra("ssid");
                    String password = data.getStringExtra("psw");
                    mPresent.startWifiConfig(ssid, password);
                } else {
                    if (mPresent.hasPlugPlaySupport()) {
                        mPresent.startBleWithoutWifiConfigDefault();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three reporting steps call into mPresent, so the presenter is destroyed only after
        // them. Type 8 devices still listed are removed, token devices are reported, and
        // unconfigured type 9 scan beans are uploaded.
        cancelDeviceIds();
        notifyTokenDevices();
        uploadScanDeviceBeans();
        if (mPresent != null) {
            mPresent.onDestroy();
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.show(this, ResStrings.loading);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.dismiss();
    }

    @Override
    public String getPageName() {
        return "ScanConfigFindDeviceActivity";
    }

    /**
     * Uploads the scan bean of each type 9 bean still in configIdDeviceMap, meaning beans never
     * sent to the lightning bind page. Beans without a scan bean are skipped. The presenter is not
     * called when nothing remains.
     */
    public final void uploadScanDeviceBeans() {
        if (configIdDeviceMap.isEmpty() || mPresent == null) {
            return;
        }

        List<TyActivatorScanDeviceBean> uploadScanDevicesList = new ArrayList<>();
        for (DeviceScanConfigBean configBean : configIdDeviceMap.values()) {
            if (configBean.getScanDeviceBean() != null) {
                uploadScanDevicesList.add(configBean.getScanDeviceBean());
            }
        }
        if (!uploadScanDevicesList.isEmpty()) {
            mPresent.submitScanDevices(uploadScanDevicesList);
        }
    }

    /**
     * Applies spacing on the left, right and bottom of every row, and on the top of the first row
     * only, so the gaps between rows are not doubled. With 17, the first row has 17 px above it,
     * and each later row is separated by only the previous row's 17 px bottom offset.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
            }
        }
    }

    /**
     * Every group still listed whose first bean is type 8 has the device ids of its beans sent to
     * presenter removal. Beans without a device bean are skipped. Groups that handleConfigResult
     * removed are not touched here.
     */
    public final void cancelDeviceIds() {
        if (deviceGroups == null || deviceGroups.size() == 0) {
            return;
        }
        Iterator<List<DeviceScanConfigBean>> iterator = deviceGroups.iterator();
        while (iterator.hasNext()) {
            List<DeviceScanConfigBean> beanList = iterator.next();
            if (beanList.get(0).getDeviceType() == 8) {
                List<String> devIds = new ArrayList<>();
                for (DeviceScanConfigBean bean : beanList) {
                    if (bean.getDeviceBean() != null) {
                        devIds.add(bean.getDeviceBean().getDevId());
                    }
                }
                if (devIds.size() > 0) {
                    mPresent.removeDevices(devIds);
                }
            }

        }
    }

    /**
     * Tokens are de-duplicated with contains, but device ids are not. Example: two beans sharing
     * token T with devices d1 and d2 give tokens [T] and devIds [d1,d2]. Beans without a device
     * bean add nothing.
     */
    public final void notifyTokenDevices() {
        if (tokenDeviceMap.isEmpty()) {
            return;
        }
        List<String> tokens = new ArrayList<>();
        List<String> devIds = new ArrayList<>();
        for (DeviceScanConfigBean bean : tokenDeviceMap.values()) {
            if (bean.getDeviceBean() != null) {
                if (!tokens.contains(bean.getToken())) {
                    tokens.add(bean.getToken());
                }
                devIds.add(bean.getDeviceBean().getDevId());
            }
        }
        mPresent.reportDevices(tokens, devIds);
    }

    /**
     * Chooses the presenter action from the type of the group's first bean. The position must be a
     * valid index into deviceGroups.
     */
    public final void handleItemClick(int position) {
        List<DeviceScanConfigBean> beanList = deviceGroups.get(position);
        if (beanList == null || beanList.size() == 0) {
            return;
        }
        if (beanList.get(0).getDeviceType() == 8) {
            if (mPresent != null) {
                // A type 8 group is passed whole, whatever the selection state of its beans.
                mPresent.handleSelectedConfigs(beanList);
            }
        } else if (beanList.get(0).getDeviceType() == 9) {
            if (mPresent != null) {
                List<DeviceScanConfigBean> needConfigList = new ArrayList<>();
                for (DeviceScanConfigBean bean : beanList) {
                    if (bean != null && bean.isSelected()) {
                        needConfigList.add(bean);
                        // Selected type 9 beans leave configIdDeviceMap here, so
                        // uploadScanDeviceBeans will not report them at destroy. They are then
                        // opened together as one list.
                        configIdDeviceMap.remove(bean.getDeviceConfigId());
                    }
                }
                if (!needConfigList.isEmpty()) {
                    mPresent.openLightningBindPage(needConfigList);
                }
            }
        } else if (beanList.get(0).getDeviceType() == 2
                || beanList.get(0).getDeviceType() == 17) {
            if (mPresent != null) {
                for (DeviceScanConfigBean bean : beanList) {
                    if (bean != null && bean.isSelected()) {
                        mPresent.startDeviceBindWithConfig(bean);
                    }
                }
            }
        } else if (beanList.get(0).getDeviceType() == 3) {
            if (mPresent != null) {
                for (DeviceScanConfigBean bean : beanList) {
                    // Type 3 beans start binding only when they are selected and also carry an hgw
                    // bean.
                    if (bean != null && bean.isSelected() && bean.getHgwBean() != null) {
                        mPresent.startDeviceBind(bean);
                    }
                }
            }
        } else if (beanList.get(0).getDeviceType() == 4) {
            if (mPresent != null) {
                for (DeviceScanConfigBean bean : beanList) {
                    if (bean != null && bean.isSelected()) {
                        // Types 4 and 6 both open the Wi-Fi input page. They differ only in the
                        // active mode passed: MESH_GW here, BLE_WIFI for type 6.
                        mPresent.openWifiInputPage(bean, TyDeviceActiveModeEnum.MESH_GW);
                    }
                }
            }
        } else if (beanList.get(0).getDeviceType() == 5
                || beanList.get(0).getDeviceType() == 7) {
            if (mPresent != null) {
                // Type 7 is passed as "sigmesh" and type 5 as "bluemesh".
                String type = beanList.get(0).getDeviceType() == 7 ?
                        "sigmesh" : "bluemesh";
                for (DeviceScanConfigBean bean : beanList) {
                    if (bean != null && bean.isSelected()) {
                        // A config status of 4097 starts sub-mesh configuration. Any other status
                        // opens the mesh result page instead.
                        if (bean.getConfigStatus() == 4097) {
                            mPresent.startSubMeshConfig(bean, type);
                        } else {
                            mPresent.startMeshResultPage(bean, type);
                        }
                    }
                }
            }
        } else if (beanList.get(0).getDeviceType() == 6) {//WIFI 单蓝牙
            if (mPresent != null) {
                for (DeviceScanConfigBean bean : beanList) {
                    if (bean != null && bean.isSelected()) {
                        mPresent.openWifiInputPage(bean, TyDeviceActiveModeEnum.BLE_WIFI);
                    }
                }
            }
        } else if (beanList.get(0).getDeviceType() == 16) {
            if (mPresent != null) {
                for (DeviceScanConfigBean bean : beanList) {
                    if (bean != null && bean.isSelected()) {
                        mPresent.startBleWithoutWifiConfig(bean);
                    }
                }
            }
        }
    }

    /**
     * Changes only groups whose first bean has the clicked bean's type. The bean with the same
     * config id takes the clicked bean's selection. Other beans are cleared unless they are type 8
     * or 9, so those two types keep multi-select and the rest act as single choice. Example: a
     * type 3 group [x selected, y] where y is chosen ends as x false, y true.
     */
    public final void updateSelection(DeviceScanConfigBean scanBean) {
        if (scanBean == null) {
            return;
        }
        for (List<DeviceScanConfigBean> beans : deviceGroups) {
            if (beans.get(0).getDeviceType() == scanBean.getDeviceType()) {
                for (DeviceScanConfigBean bean : beans) {
                    if (TextUtils.equals(bean.getDeviceConfigId(), scanBean.getDeviceConfigId())) {
                        bean.setSelected(scanBean.isSelected());
                    } else {
                        if (bean.getDeviceType() != 8 &&
                                bean.getDeviceType() != 9) {
                            bean.setSelected(false);
                        }
                    }
                }
            }
        }
        // Resends the whole list so the adapter redraws every selection state.
        mDeviceAdapter.setData(deviceGroups);
    }

    /**
     * Returns when the type is unknown or no device succeeded, leaving the list unchanged.
     */
    public final void handleConfigResult(boolean isPanelOpen, int deviceType, ArrayList<String> validIdList, String configId, String meshId, ArrayList<String> failureIdList) {

        if (deviceType == -1 || validIdList == null || validIdList.size() == 0) {
            return;
        }
        Iterator<List<DeviceScanConfigBean>> iterator = deviceGroups.iterator();

        while (iterator.hasNext()) {
            List<DeviceScanConfigBean> beanList = iterator.next();
            if (beanList.get(0).getDeviceType() == 9) {
                // A type 9 group is removed whole only when the result is for type 9. Other
                // results leave it in place.
                if (beanList.get(0).getDeviceType() == deviceType) {
                    iterator.remove();
                }
                continue;
            }
            // For these types, the bean with the given config id is removed from every such group,
            // whatever the result's device type. A group left empty is dropped. Otherwise its new
            // first bean is selected so the group still has a choice.
            if (beanList.get(0).getDeviceType() == 2 ||
                    beanList.get(0).getDeviceType() == 3 ||
                    beanList.get(0).getDeviceType() == 4 ||
                    beanList.get(0).getDeviceType() == 5 ||
                    beanList.get(0).getDeviceType() == 6 ||
                    beanList.get(0).getDeviceType() == 7 ||
                    beanList.get(0).getDeviceType() == 16 ||
                    beanList.get(0).getDeviceType() == 17) {
                Iterator<DeviceScanConfigBean> configBeanIterator = beanList.iterator();
                while (configBeanIterator.hasNext()) {
                    DeviceScanConfigBean bean = configBeanIterator.next();
                    if (TextUtils.equals(bean.getDeviceConfigId(), configId)) {
                        configBeanIterator.remove();
                    }
                }
                if (beanList.size() == 0) {
                    iterator.remove();
                } else {
                    beanList.get(0).setSelected(true);
                }
                continue;
            }
            if (beanList.get(0).getDeviceType() == 8) {
                // The group's mesh id is read from its first bean that has a device bean.
                DeviceBean meshBean = null;
                for (DeviceScanConfigBean bean : beanList) {
                    if (meshBean == null) {
                        meshBean = bean.getDeviceBean();
                    }
                }
                // A type 8 group whose mesh id matches is removed. Its devices missing from
                // validIdList are sent to presenter removal. Example: devices d1, d2, d3 with
                // valid [d1] remove d2 and d3.
                if (meshBean != null && TextUtils.equals(meshBean.getMeshId(), meshId)) {
                    List<String> devIds = new ArrayList<>();
                    for (DeviceScanConfigBean bean : beanList) {
                        if (bean.getDeviceBean() != null) {
                            if (!validIdList.contains(bean.getDeviceBean().getDevId())) {
                                devIds.add(bean.getDeviceBean().getDevId());
                            }
                        }
                    }
                    iterator.remove();
                    if (devIds.size() > 0) {
                        mPresent.removeDevices(devIds);
                    }
                }
            }
        }
        // When no groups remain, the page logs "close_all" and closes.
        if (deviceGroups.isEmpty()) {
            TrackerLog.send("close_all");
            finishActivity();
            //单设备配网成功，打开详情面板
            if (validIdList.size() == 1 && isPanelOpen) {
                // The detail panel opens only for a single success that is not also in the failure
                // list. A null failure list counts as no failures.
                if (failureIdList == null || !failureIdList.contains(validIdList.get(0))) {
                    DeviceActivatorHolder.getInstance().selectDevice(validIdList.get(0));
                }
            }
        } else {
            // Groups remain, so the adapter is refreshed with the updated list.
            mDeviceAdapter.setData(deviceGroups);
        }
    }

}
