/*
 * Drives the device-choosing screen of a scene editor. The constructor reads scene options from
 * the hosting activity's intent, creates the model with this presenter's handler and registers on
 * the event bus. The model posts its results back through handleMessage, where devices are sorted
 * newest first for the view. Picking a device in openDeviceAction either opens its panel through
 * the panel caller service or starts the action list screen. onDestroy clears the model and
 * activity, so methods that use them must not run afterwards.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.panelcaller.bean.PanelUiBean;
import com.tuya.smart.scene.action.activity.ActionCreateListActivity;
import com.tuya.smart.scene.action.model.IDeviceChooseModel;
import com.tuya.smart.scene.action.view.IDeviceChooseView;
import com.tuya.smart.scene.base.bean.SceneDeviceBean;
import com.tuya.smart.scene.base.event.SceneFaceConditionsSendEvent;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.condition.api.AbsSceneConditionService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.UiInfo;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DeviceChoosePresenter extends BasePresenter implements SceneFaceConditionsSendEvent, ScenePageCloseEvent {

    /**
     * Built with this presenter's handler, so its results arrive as messages in handleMessage. Set
     * to null in onDestroy.
     */
    public IDeviceChooseModel model;
    public Activity activity;
    public IDeviceChooseView view;
    public String sceneId;
    public boolean isRnZigbee;
    public boolean createSceneAllDevices;
    /**
     * Looked up by interface name. The condition open and edit methods and openSceneAction all
     * call it directly.
     */
    public AbsSceneConditionService conditionService;

    public DeviceChoosePresenter(Context context, IDeviceChooseView view) {
        // The context must be an Activity, because its intent supplies the scene id and the flags
        // below and it is the launching context for later navigation.
        activity = (Activity) context;
        model = new SceneDeviceChooseModel(context, mHandler);
        sceneId = activity.getIntent().getStringExtra("extra_scene_id");
        isRnZigbee = activity.getIntent().getBooleanExtra("isRNZigbee", false);
        createSceneAllDevices = activity.getIntent().getBooleanExtra("create_scene_is_all_devices", false);
        this.view = view;
        TuyaSdk.getEventBus().register(this);

        conditionService = MicroContext.getServiceManager().findServiceByInterface(AbsSceneConditionService.class.getName());
    }

    public void openSceneCondition(String devId) {
        conditionService.openCondition(activity, devId, sceneId);
    }

    //    编辑条件
    public void openSceneConditionEdit(String conditionInfo) {
        conditionService.editCondition(activity,conditionInfo, sceneId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Success: the result holds a map. Its "rooms" entry goes to the view as is, and
                // its "devices" entry is sorted first.
                Result res = (Result) msg.obj;
                Map<String, Object> map = (Map<String, Object>) res.getObj();
                List roomBeans = (List) map.get("rooms");
                List<SceneDeviceBean> sceneDeviceBeans = (List<SceneDeviceBean>) map.get("devices");
                //设备按时间逆序
                Collections.sort(sceneDeviceBeans, new Comparator<SceneDeviceBean>() {
                    @Override
                    public int compare(SceneDeviceBean o1, SceneDeviceBean o2) {
                        // The arguments are swapped to get descending order: times 100 and 200 put
                        // the 200 device first.
                        return Long.compare(o2.getTime(), o1.getTime());
                    }
                });
                view.updateRoomsAndDevices(roomBeans, sceneDeviceBeans);
                break;
            case 1:
                Result failure = (Result) msg.obj;
                NetworkErrorUtils.handleNetworkErrorDetail(activity, failure.getErrorCode(), failure.getError());
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After these are cleared, any call that uses the model or the activity fails.
        model = null;
        activity = null;
        TuyaSdk.getEventBus().unregister(this);
    }


    @Override
    public void onEvent(SceneFaceConditionsModel event) {

    }

    public void queryDeviceData(String devId, Business.ResultListener<JSONObject> listener) {
        model.requestDeviceData(devId, listener);
    }

    public void selectSceneRoom(int index) {
        model.selectRoom(index);
    }


    public void selectDevice(String selectItemId) {
        model.selectDevice(selectItemId);
    }

    public void openDeviceAction(String groupName, String devId, String title, boolean isGroup, long groupId, String zigName) {
        // Maps a device id, or a group id as a string, to the data point ids already chosen. It
        // comes from the launching intent and may be null.
        Map<String, List<Integer>> taskDps = (Map<String, List<Integer>>) activity.getIntent().getSerializableExtra("taskDevDp");
        Intent intent = new Intent(activity, ActionCreateListActivity.class);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

        // If the device is not in the local cache, nothing happens.
        if (deviceBean != null) {
            // An offline Zigbee sub-device shows a toast and stops here, unless the pick is a
            // group.
            if (deviceBean.isZigBeeSubDev() && !deviceBean.getIsOnline() && !isGroup) {
                ToastUtil.showToast(activity, SceneStrings.scene_zigbee_offline);
                return;
            }

            // A non-empty online JSON from the model selects the panel route. Otherwise the action
            // list screen is opened.
            String selectItemOnlineJson = model.getSelectItemOnlineJson(devId);
            if (!TextUtils.isEmpty(selectItemOnlineJson)) {
                JSONObject jsonObject;
                String name = null;
                AbsPanelCallerService panelCallerService =
                        MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
                // The online JSON is cached before the panel service check, so it is stored even
                // when no panel service is found.
                SceneCacheManager.getInstance().putDeviceOnlineJson(devId, selectItemOnlineJson);
                String dpSchemaJson = null;
                if (deviceBean.getProductBean() != null && deviceBean.getProductBean().getUiInfo() != null) {
                    dpSchemaJson = deviceBean.getProductBean().getUiInfo().getUi();
                }
                if (!TextUtils.isEmpty(selectItemOnlineJson)) {
                    try {
                        jsonObject = JSON.parseObject(selectItemOnlineJson);
                        // Builds the UI name from the JSON's "id" and "android_online" fields:
                        // "abc" and "v2" give "abc_v2". A parse failure leaves name null.
                        name = (String) jsonObject.get("id") + "_" + (String) jsonObject.get("android_online");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // When the model supplies online UI info, its ui is replaced by the built name and
                // it is passed on inside the PanelUiBean.
                UiInfo onlineUiInfo = JSON.parseObject(model.getOnlineUiInfoJson(devId), UiInfo.class);
                if (onlineUiInfo != null) {
                    onlineUiInfo.setUi(name);
                }

                PanelUiBean uiBeanCache = new PanelUiBean();
                uiBeanCache.setI18nTime(deviceBean.getI18nTime());
                uiBeanCache.setPidVer(deviceBean.getProductVer());
                uiBeanCache.setPid(deviceBean.getProductId());
                uiBeanCache.setUiInfo(onlineUiInfo);
                if (null == panelCallerService) {
                    return;
                }
                if (onlineUiInfo != null) {
                    panelCallerService.goPanel(activity, devId, uiBeanCache, null, null, false);
                } else {
                    // Without online UI info, the device's own UiInfo gets the built name only for
                    // the goPanel call. It is then reset to the dpSchemaJson saved earlier, so the
                    // cached device bean keeps its original schema.
                    UiInfo rnUiInfo = deviceBean.getProductBean().getUiInfo();
                    if (rnUiInfo != null) {
                        rnUiInfo.setUi(name);
                    }
                    panelCallerService.goPanel(activity, deviceBean);
                    rnUiInfo = deviceBean.getProductBean().getUiInfo();
                    if (rnUiInfo != null) {
                        rnUiInfo.setUi(dpSchemaJson);
                    }
                }

            } else {
                // Action list route: passes on the device or group identity, the scene id, and the
                // callback, source and panel options from the launching intent.
                intent.putExtra("devId", devId);
                intent.putExtra("extra_room_name", title);
                intent.putExtra("extra_is_group", isGroup);
                intent.putExtra("extra_group_id", groupId);
                intent.putExtra("extra_group_name", groupName);
                intent.putExtra("extra_scene_id", sceneId);
                intent.putExtra("keyCallback", activity.getIntent().getStringExtra("keyCallback"));
                intent.putExtra("createSceneSourceType", activity.getIntent().getStringExtra("createSceneSourceType"));
                intent.putExtra("panelType", activity.getIntent().getIntExtra("panelType", 1));
                intent.putExtra("boundedPanel", activity.getIntent().getBooleanExtra("boundedPanel", false));
                intent.putExtra("zigbee", zigName);
                // Data points chosen earlier are passed on only when a task map exists and either
                // isRnZigbee is set or the product capability equals 8192.
                if (taskDps != null && (isRnZigbee || deviceBean.getProductBean().getCapability() == 8192)) {
                    List<Integer> dps = null;
                    if (isGroup) {
                        // Group entries are keyed by the group id as a string, so group 42 uses
                        // key "42".
                        dps = taskDps.get(groupId + "");
                    } else {
                        dps = taskDps.get(devId);
                    }
                    if (dps != null) {
                        intent.putExtra("extra_has_select_dps", (Serializable) dps);
                    }
                }
                intent.putExtra("isRNZigbee", isRnZigbee);
                intent.putExtra("create_scene_is_all_devices", createSceneAllDevices);
                ActivityNavigator2.navigate(activity, intent, 0, false);
            }
        }
    }

    public void openSceneAction(String actionInfo, String type) {
        conditionService.openAction(activity, actionInfo, type, sceneId);
    }

    @Override
    public void onEvent(IntValueHolder event) {
        // Any IntValueHolder event on the bus closes the hosting activity.
        activity.finish();
    }
}
