package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.scene.action.view.IDeviceChooseView;
import com.tuya.smart.scene.base.bean.SceneDeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.DeviceChoosePresenter;
import unnamed.R;

/**
 * The scene's device picker for a device action (DeviceChoosePresenter): lists the home's devices
 * and groups; a tap opens the chosen one's functions (ActionCreateListActivity), or its conditions
 * when the picker was opened for a device condition ("extra_condition_type" 1).
 */
public class DeviceChooseActivity extends BaseActivity implements IDeviceChooseView {
    private DeviceChoosePresenter presenter;
    private final List<SceneDeviceBean> devices = new ArrayList<>();
    private ListView deviceList;
    /** 1 when a device is picked for a new condition, else 0 (for an action). */
    private int conditionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_device_choose);
        initToolbar();
        deviceList = findViewById(R.id.lv_device);
        conditionType = getIntent().getIntExtra("extra_condition_type", 0);
        deviceList.setOnItemClickListener((parent, view, position, id) -> {
            SceneDeviceBean device = devices.get(position);
            if (conditionType == 1) {
                // The device's conditions take this page's place: back from them returns to the scene.
                presenter.openSceneCondition(device.getDevId());
                finish();
            } else {
                presenter.openDeviceAction(device.getGroupName(), device.getDevId(), device.getName(), device.isGroup(), device.getGroupId(), null);
            }
        });
        presenter = new DeviceChoosePresenter(this, this);
        // 0 is no condition kind (1, 9, 11), so the model loads the devices and groups an action can set.
        presenter.selectSceneRoom(conditionType);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void updateRoomsAndDevices(List rooms, List<SceneDeviceBean> list) {
        devices.clear();
        devices.addAll(list);
        List<String> names = new ArrayList<>();
        for (SceneDeviceBean device : devices) {
            names.add(device.isGroup() ? device.getGroupName() : device.getName());
        }
        deviceList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
