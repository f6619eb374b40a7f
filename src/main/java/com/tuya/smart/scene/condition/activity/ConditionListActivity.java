package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.ConditionListModel;
import unnamed.NetworkErrorUtils;
import unnamed.R;
import unnamed.RegionUtil;
import unnamed.SceneFunctionConverter;
import unnamed.SceneTaskUtils;

/**
 * The kinds of a new condition of the scene being edited: a device's data points ("devId", through
 * ConditionListModel) or the region's weather kinds. The kind tapped opens its page, the value page
 * for a number and the option page otherwise, which puts the condition into the scene.
 */
public class ConditionListActivity extends BaseActivity {
    private final List<ConditionBeanWrapper> kinds = new ArrayList<>();
    private ListView kindList;
    private ConditionListModel model;
    private String deviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_device_choose);
        initToolbar();
        kindList = findViewById(R.id.lv_device);
        kindList.setOnItemClickListener((parent, view, position, id) -> openKind(kinds.get(position)));
        String devId = getIntent().getStringExtra("devId");
        if (devId == null) {
            setTitle(R.string.scene_weather_change);
            loadWeatherKinds();
            return;
        }
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        deviceName = device == null ? null : device.getName();
        setTitle(deviceName);
        model = new ConditionListModel(this, new SafeHandler(msg -> {
            if (msg.what == 2) {
                show(model.H9());
            } else {
                Result failure = (Result) msg.obj;
                NetworkErrorUtils.handleNetworkErrorDetail(this, failure.getErrorCode(), failure.getError());
            }
            return true;
        }));
        model.C2(devId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (model != null) {
            model.onDestroy();
        }
    }

    private void loadWeatherKinds() {
        TuyaHomeSdk.getSceneManagerInstance().getConditionListAll(SceneTaskUtils.getHomeId(), RegionUtil.getRegion().getValue(), "", new ITuyaResultCallback<List<ConditionListBean>>() {
            @Override
            public void onSuccess(List<ConditionListBean> result) {
                List<ConditionBeanWrapper> weather = new ArrayList<>();
                for (ConditionBeanWrapper kind : SceneFunctionConverter.convertConditionListToWrappers(new ArrayList<>(result))) {
                    if (kind.getEntityType() == 3) {
                        weather.add(kind);
                    }
                }
                show(weather);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                NetworkErrorUtils.handleNetworkErrorDetail(ConditionListActivity.this, errorCode, errorMessage);
            }
        });
    }

    private void show(List<ConditionBeanWrapper> list) {
        kinds.clear();
        kinds.addAll(list);
        List<String> names = new ArrayList<>();
        for (ConditionBeanWrapper kind : kinds) {
            names.add(kind.getName());
        }
        kindList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /** The kind's page takes this page's place: back from it returns to the scene. A device's condition is named after it. */
    private void openKind(ConditionBeanWrapper kind) {
        if (deviceName != null) {
            kind.setEntityName(deviceName);
        }
        Class<?> page = TextUtils.equals(kind.getType(), "value") ? ConditionValueActivity.class : ConditionOperateListActivity.class;
        startActivity(new Intent(this, page)
                .putExtra("extra_operate_data", JSON.toJSONString(kind))
                .putExtra("extra_scene_id", getIntent().getStringExtra("extra_scene_id"))
                .putExtra("extra_condition_temp_id", -1));
        finish();
    }
}
