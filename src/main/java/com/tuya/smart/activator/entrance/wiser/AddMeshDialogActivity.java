/*
 * Shows a dialog-styled list of mesh sub-devices during or after pairing, and reports the outcome
 * to the caller through setResult. Callers launch it for result through startAddMeshDevice, which
 * parses a JSON payload into one of two modes. Type 0 carries freshly found devices for a
 * presenter to pair, and type 1 carries an already known list to display. initPresenter picks
 * SigMeshAddDevicePresenter or MeshAddDevicePresenter by meshType, and that presenter drives the
 * screen through the IAddMeshDeviceDialogView callbacks. Item taps and completion route back to
 * the presenter, and onDestroy releases both presenter and adapter.
 */
package com.tuya.smart.activator.entrance.wiser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.TuyaPluginFacade;
import unnamed.LocalizedStringFormatter;
import unnamed.MeshStrings;
import unnamed.MeshIds;
import unnamed.StatusBarHelper;
import unnamed.BaseActivity;
import unnamed.MeshAddDevicePresenter;
import unnamed.PadLayoutUtils;
import unnamed.ToastUtil2;
import unnamed.MeshLayouts;
import unnamed.SigMeshAddDevicePresenter;

public class AddMeshDialogActivity extends BaseActivity implements IAddMeshDeviceDialogView {

    public RecyclerView deviceList;
    public MeshNewAddDeviceAdapter adapter;
    public TextView addTipView;
    public LottieAnimationView loadingAnimation;
    public MotionLayout motionLayout;
    public TextView completeButton;
    /**
     * 0 means found devices to pair and 1 means a list to show; it is read from the extras in
     * initPresenter and checked again in onStart.
     */
    public int type;
    public MeshAddDevicePresenter presenter;
    /**
     * Limits the prepareMeshCode check in onStart to the first start only.
     */
    public boolean firstStart = true;
    /**
     * Cleared once any transition starts, so showEmptyView calls motionLayout.transitionToEnd() only before
     * that.
     */
    public boolean enableMotionTransition = true;
    /**
     * "sigmesh" selects the SIG Mesh client and presenter; any other value, null included, selects
     * the Bluetooth mesh ones.
     */
    public String meshType;

    @Override
    public boolean isDefaultScreenOrientation() {
        // Only on API 26 exactly is the requested orientation reset to unspecified; the method
        // returns false in every case.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        return false;
    }

    @Override
    public String getPageName() {
        return "AddMeshDialogActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MeshLayouts.bluemesh_fragment_sub_device_add);
        PadLayoutUtils.adaptDialogLayout(this, false);
        initView();
        // initView must run first, because for type 1 initPresenter calls showDevices and
        // setLoading directly, and these use the adapter and views.
        initPresenter();
    }

    @Override
    public void initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, true, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start in type 0, a non-empty result from prepareMeshCode stops the mesh
        // client and finishes without devices.
        if (firstStart && type == 0) {
            if (!TextUtils.isEmpty(presenter.prepareMeshCode())) {
                stopConfig();
            }
            firstStart = false;
        }
        // Refreshes the list on every start, including returns from other screens.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before initView or initPresenter assigned
        // these fields.
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (adapter != null) {
            adapter.release();
        }
    }

    public static void startAddMeshDevice(Context context, String deviceList, int type, String ssid, int requestCode, String meshType) {
        // Type 0 input is either a JSON array of JSON strings or a single JSON string. Each string
        // is parsed into a search bean, using the SIG Mesh subclass when meshType is "sigmesh".
        // For example, a two-element array yields two beans.
        if (type == 0) {
            List<String> list;
            if (deviceList.startsWith("[")) {
                list = JSON.parseArray(deviceList, String.class);
            } else {
                list = new ArrayList<>();
                list.add(deviceList);
            }
            ArrayList<SearchDeviceBean> findList = new ArrayList<>();
            for (String str : list) {
                if (TextUtils.equals(meshType, "sigmesh")){//Sig Mesh
                    findList.add(JSON.parseObject(str, SigMeshSearchDeviceBean.class));
                }else {
                    findList.add(JSON.parseObject(str, SearchDeviceBean.class));
                }
            }
            // An empty list only shows a toast, and nothing is launched.
            if (findList.size() > 0) {
                startWithSearchDevices(context, findList, ssid, requestCode, meshType);
            } else {
                ToastUtil2.showToast(context, "data is empty");
            }
            return;
        }
        // Any type other than 0 expects a JSON array of MeshAddDeviceBean and always launches in
        // show mode (type 1).
        List<MeshAddDeviceBean> builtList = JSON.parseArray(deviceList, MeshAddDeviceBean.class);
        ArrayList<MeshAddDeviceBean> meshAddDeviceBeans = new ArrayList<>();
        meshAddDeviceBeans.addAll(builtList);
        startWithShowDevices(context, meshAddDeviceBeans, ssid, requestCode, meshType);
    }

    public static void startWithSearchDevices(Context context, ArrayList<SearchDeviceBean> searchDevices, String ssid, int requestCode, String meshType) {
        Intent intent = new Intent(context, AddMeshDialogActivity.class);
        Bundle data = new Bundle();
        data.putParcelableArrayList("found_device", searchDevices);
        data.putInt("type", 0);
        data.putString("config_id", ssid);
        data.putString("mesh_type", meshType);
        intent.putExtras(data);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startWithShowDevices(Context context, ArrayList<MeshAddDeviceBean> dataList, String ssid, int requestCode, String meshType) {
        Intent intent = new Intent(context, AddMeshDialogActivity.class);
        Bundle data = new Bundle();
        data.putParcelableArrayList("show_device", dataList);
        data.putInt("type", 1);
        data.putString("config_id", ssid);
        data.putString("mesh_type", meshType);
        intent.putExtras(data);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void setResultAndFinish(Intent data, boolean success) {
        if (success) {
            // The caller's requestCode receives RESULT_OK or RESULT_CANCELED, each with the same
            // data intent.
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingAnimation.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the animation's layout space, so the list does not shift.
            loadingAnimation.setVisibility(View.INVISIBLE);
        }
    }

    public void doComplete(View v) {
        presenter.finishWithResult();
    }

    @Override
    public void showEmptyView() {
        if (enableMotionTransition) {
            motionLayout.transitionToEnd();
        }

    }

    public final void initView() {
        initMotionLayout();
        deviceList = findViewById(MeshIds.list_add_device);
        adapter = new MeshNewAddDeviceAdapter(this, new MeshNewAddDeviceAdapter.OnClickListener() {
            @Override
            public void onItemClick(MeshAddDeviceBean deviceBean) {
                // Taps are ignored until the presenter reaches MODE_RECOVER. After that, a failed
                // item opens the help page and an item still in the adding state is added again.
                if (presenter.getAddState() != MeshAddDevicePresenter.MODE_RECOVER) {
                    return;
                }

                if (deviceBean.getType() == MeshNewAddDeviceAdapter.STATUS_FAILED) {
                    presenter.openHelpPage();
                } else if (deviceBean.getType() == MeshNewAddDeviceAdapter.STATUS_ADDING) {
                    presenter.startAddDevice(deviceBean);
                }
            }
        });

        deviceList.setAdapter(adapter);
        deviceList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        addTipView = findViewById(MeshIds.tv_add_tip);
        loadingAnimation = findViewById(MeshIds.animation_view);
        completeButton = findViewById(MeshIds.btn_complete);
    }

    public void stopConfig() {
        // Stops the client that matches meshType, then lets the presenter finish without devices.
        if (TextUtils.equals(meshType, "sigmesh")) {
            TuyaPluginFacade.INSTANCE.getSigMeshClient().stopClient();
        } else {
            TuyaPluginFacade.INSTANCE.getBlueMeshClient().stopClient();
        }

        presenter.finishWithoutDevices();
    }

    public final void initMotionLayout() {
        motionLayout = findViewById(MeshIds.motionLayout);
        motionLayout.setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {

            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {

            }

            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
                // Any started transition, whether from showEmptyView or not, disables later
                // transitionToEnd calls.
                enableMotionTransition = false;
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {

            }
        });
    }

    public final void initPresenter() {
        // The extras are always present when the screen is launched through the start methods.
        type = getIntent().getExtras().getInt("type");
        meshType = getIntent().getExtras().getString("mesh_type");

        if (type == 0) {
            ArrayList<SearchDeviceBean> foundDevices = getIntent().getExtras().getParcelableArrayList("found_device");
            if (TextUtils.equals(meshType, "sigmesh")){//Sig Mesh
                presenter = new SigMeshAddDevicePresenter(this, this, foundDevices);
            }else {
                presenter = new MeshAddDevicePresenter(this, this, foundDevices);
            }
        } else {
            // Type 1 splits the shown items into locally known devices, search beans, their MACs
            // and the MACs already configured.
            ArrayList<MeshAddDeviceBean> showDevices = getIntent().getExtras().getParcelableArrayList("show_device");
            ArrayList<DeviceBean> builtinDevices = new ArrayList<>();
            ArrayList<SearchDeviceBean> searchDeviceInstallCodeList = new ArrayList<>();
            ArrayList<String> searchDeviceMacList = new ArrayList<>();
            ArrayList<String> configSuccessMacList = new ArrayList<>();
            for (MeshAddDeviceBean showDevice : showDevices) {
                // Type 2 items hold a device id in iconUrl. It is looked up in the device list
                // (kept only if found) and is also wrapped as a search bean whose MAC is that id.
                if (showDevice.getType() == 2) {
                    String iconUrl = showDevice.getIconUrl();
                    DeviceBean builtinDevice = TuyaPluginFacade.INSTANCE.getDeviceListManager().getDev(iconUrl);
                    if (builtinDevice != null) {
                        builtinDevices.add(builtinDevice);
                    }

                    SearchDeviceBean searchDeviceBean = new SearchDeviceBean();
                    searchDeviceBean.setMacAdress(iconUrl);
                    searchDeviceInstallCodeList.add(searchDeviceBean);
                } else {
                    // Other items hold a serialized search bean in iconUrl; an item whose bean
                    // parses to null is skipped entirely.
                    String iconUrl = showDevice.getIconUrl();
                    SearchDeviceBean searchDeviceBean;
                    if (TextUtils.equals(meshType, "sigmesh")){
                        searchDeviceBean = JSON.parseObject(iconUrl, SigMeshSearchDeviceBean.class);
                        showDevice.setDeviceId("SIG Mesh");
                    }else {
                        searchDeviceBean = JSON.parseObject(iconUrl, SearchDeviceBean.class);
                    }
                    if (searchDeviceBean == null) {
                        continue;
                    }
                    searchDeviceMacList.add(searchDeviceBean.getMacAdress());
                    searchDeviceInstallCodeList.add(searchDeviceBean);
                    // Items of type 1 also count as successfully configured.
                    if (showDevice.getType() == 1) {
                        configSuccessMacList.add(searchDeviceBean.getMacAdress());
                    }
                }
            }
            if (TextUtils.equals(meshType, "sigmesh")) {//Sig Mesh
                presenter = new SigMeshAddDevicePresenter(this, this, searchDeviceInstallCodeList, builtinDevices, searchDeviceMacList, configSuccessMacList);
            } else {
                presenter = new MeshAddDevicePresenter(this, this, searchDeviceInstallCodeList, builtinDevices, searchDeviceMacList, configSuccessMacList);
            }
            presenter.setAddedDevices(showDevices);

            // Example: one type 2 item found locally plus two type 1 items give "3" and "1" as the
            // two tip arguments.
            String addCompleteTip = LocalizedStringFormatter.format(this, MeshStrings.ty_mesh_ble_add_complete, String.valueOf(searchDeviceInstallCodeList.size()),
                    String.valueOf(builtinDevices.size()));
            showDevices(showDevices, addCompleteTip);
            // Type 1 has no pairing to wait for, so loading is switched off at once.
            setLoading(false);
        }
    }

    @Override
    public void showDevices(ArrayList<MeshAddDeviceBean> devices, String subTitleText) {
        addTipView.setText(subTitleText);
        boolean hasFinished = false;
        // MODE_RECOVER marks the add as finished, which relabels the button and tells the adapter
        // the list is final.
        if (presenter.getAddState() == MeshAddDevicePresenter.MODE_RECOVER) {
            completeButton.setText(this.getString(MeshStrings.complete_submit));
            hasFinished = true;
        } else {
            completeButton.setText(this.getString(MeshStrings.bluemesh_stop_config));
        }
        adapter.updateDevices(devices, hasFinished);
    }

    @Override
    public void setConnecting(boolean connecting) {
        // true stops configuration through stopConfig; false asks the presenter to finish with its
        // result.
        if (connecting) {
            stopConfig();
        } else {
            presenter.finishWithResult();
        }
    }
}
