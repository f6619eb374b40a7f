/*
 * Builds the list of devices and groups a user can pick for a scene, together with room tabs, and
 * reports it through resultSuccess(0, map), where the map holds "rooms" and "devices", or through
 * resultError(1, code, message). The constructor fills the room lists once. selectRoom and
 * selectDevice each start an asynchronous fetch chosen by category. Every path converts SDK beans
 * into the shared sceneDevices list through addDevices, addGroups or addGroupDevice, may filter
 * that list, and then reports it. deviceExtensions is refreshed only by the default selectRoom
 * branch and is read back by the two JSON getters. onDestroy must be called to release what the
 * constructor set up.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.ZigbeePanelFilterBean;
import com.tuya.smart.scene.action.model.IDeviceChooseModel;
import com.tuya.smart.scene.base.bean.SceneDeviceBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.wiserlib.WiserCommonManager;
import com.tuya.smart.wiserlib.WiserPidUtil;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneDeviceChooseModel extends BaseModel implements IDeviceChooseModel {

    /**
     * Rooms of the current home, set by loadRooms. The list stays empty when the home id is 0 or
     * the home has no room list, and then no entry gets room information.
     */
    public List<RoomBean> homeRooms = new ArrayList<>();
    /**
     * Room tabs sent under "rooms". The first tab is an "all devices" tab with id -1, followed by
     * one tab per room in homeRooms order.
     */
    public List<RoomUIBean> roomUiItems = new ArrayList<>();
    /**
     * Accumulated result sent under "devices". Most fetch paths clear it first, but category 9 in
     * selectRoom only appends to it.
     */
    public List<SceneDeviceBean> sceneDevices = new ArrayList<>();
    /**
     * Extension data keyed by device id. It is replaced only when the default selectRoom fetch
     * returns a non-null extension map; otherwise it keeps its previous contents.
     */
    public Map<String, Map> deviceExtensions = new HashMap<>();
    public SceneApi business;

    /**
     * loadRooms runs before business is created and does not use it. WiserCommonManager.resetBusiness() is
     * paired with releaseBusiness() in onDestroy.
     */
    public SceneDeviceChooseModel(Context context, SafeHandler handler) {
        super(context, handler);
        loadRooms();
        business = new SceneApi();
        WiserCommonManager.INSTANCE.resetBusiness();
    }

    /**
     * Appends to sceneDevices and never clears it. In the first pass, each non-null input device
     * is added with an empty room name and room id -1, the same id as the "all devices" tab. In
     * the second pass, each device listed under a room is rebuilt with that room and swapped in
     * for an equal existing entry, where equality is whatever SceneDeviceBean defines. Devices
     * that appear only in rooms are never added. For example, input [A, B] with B in room Kitchen
     * gives [A (no room), B (Kitchen)].
     */
    public final void addDevices(List<DeviceBean> devices) {
        for (DeviceBean homeBeanDeviceBean : devices) {
            if (homeBeanDeviceBean == null) {
                continue;
            }
            SceneDeviceBean device = new SceneDeviceBean();
            device.setDevId(homeBeanDeviceBean.getDevId());
            device.setIconUrl(homeBeanDeviceBean.getIconUrl());
            device.setName(homeBeanDeviceBean.name);
            device.setTime(homeBeanDeviceBean.getTime());
            device.setRoomName("");
            device.getRoomBelongList().add(-1L);
            device.setGroup(false);
            sceneDevices.add(device);
        }
        for (RoomBean roomBean : homeRooms) {
            for (DeviceBean deviceBean : roomBean.getDeviceList()) {
                SceneDeviceBean device = new SceneDeviceBean();
                device.setDevId(deviceBean.getDevId());
                device.setIconUrl(deviceBean.getIconUrl());
                device.setTime(deviceBean.getTime());
                device.setName(deviceBean.name);
                device.setRoomName(roomBean.getName());
                device.getRoomBelongList().add(roomBean.getRoomId());
                device.setGroup(false);
                // Replace an equal entry in place with the one carrying room info
                int position = sceneDevices.indexOf(device);
                if (sceneDevices.remove(device)) {
                    sceneDevices.add(position, device);
                }
            }
        }
    }

    /**
     * Builds group entries in a temporary list and appends them after any device entries already
     * present. The first pass adds every non-null group with no room. The second pass replaces
     * equal entries with room-tagged ones.
     */
    public final void addGroups(List<GroupBean> groups) {
        List<SceneDeviceBean> mockGroupSceneDevices = new ArrayList<>();
        for (GroupBean groupBean : groups) {
            SceneDeviceBean sceneDeviceBean = new SceneDeviceBean();
            // The default icon is set before the null check, but a skipped null group's bean is
            // simply discarded.
            sceneDeviceBean.setDefaultUrl("scene_mist_icon_qt");
            if (groupBean == null) {
                continue;
            }
            sceneDeviceBean.setGroupId(groupBean.getId());
            sceneDeviceBean.setGroupName(groupBean.getName());
            sceneDeviceBean.setGroup(true);
            sceneDeviceBean.setRoomName("");
            sceneDeviceBean.getRoomBelongList().add(-1L);
            sceneDeviceBean.setIconUrl(groupBean.getIconUrl());
            sceneDeviceBean.setTime(groupBean.getTime());
            if (groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                // Picks a representative member: the first one by default, replaced by the last
                // member whose product id equals the group's. For example, members [X(p1), Y(p2),
                // Z(p2)] in a p2 group give Z. Its devId and name are used for the entry, and its
                // icon only when the group has none.
                DeviceBean deviceBean = groupBean.getDeviceBeans().get(0);
                for (DeviceBean deviceBean1 : groupBean.getDeviceBeans()) {
                    if (TextUtils.equals(groupBean.getProductId(), deviceBean1.getProductId())) {
                        deviceBean = deviceBean1;
                    }
                }
                sceneDeviceBean.setDevId(deviceBean.getDevId());
                if (deviceBean.getIconUrl() != null
                        && TextUtils.isEmpty(sceneDeviceBean.getIconUrl())) {
                    sceneDeviceBean.setIconUrl(deviceBean.getIconUrl());
                }
                sceneDeviceBean.setName(deviceBean.name);
            }
            mockGroupSceneDevices.add(sceneDeviceBean);
        }
        for (RoomBean roomBean : homeRooms) {
            for (GroupBean groupBeanResid : roomBean.getGroupList()) {
                // Room group lists are used only for their ids. The full group comes from the
                // local data cache, and ids missing there are skipped.
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupBeanResid.getId());
                if (groupBean == null) {
                    continue;
                }
                SceneDeviceBean sceneDevice = new SceneDeviceBean();
                sceneDevice.setGroupId(groupBean.getId());
                sceneDevice.setGroupName(groupBean.getName());
                sceneDevice.setGroup(true);
                sceneDevice.setRoomName(roomBean.getName());
                sceneDevice.setIconUrl(groupBean.getIconUrl());
                sceneDevice.getRoomBelongList().add(roomBean.getRoomId());
                if (groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                    DeviceBean deviceBean = groupBean.getDeviceBeans().get(0);
                    for (DeviceBean deviceBean1 : groupBean.getDeviceBeans()) {
                        if (TextUtils.equals(groupBean.getProductId(), deviceBean1.getProductId())) {
                            deviceBean = deviceBean1;
                        }
                    }
                    sceneDevice.setDevId(deviceBean.getDevId());
                    if (deviceBean.getIconUrl() != null
                            && TextUtils.isEmpty(sceneDevice.getIconUrl())) {
                        sceneDevice.setIconUrl(deviceBean.getIconUrl());
                    }
                    // Unlike the first pass, which takes the time from the group, the room-tagged
                    // entry takes its time from the representative member.
                    sceneDevice.setTime(deviceBean.getTime());
                    sceneDevice.setName(deviceBean.name);
                }
                int position = mockGroupSceneDevices.indexOf(sceneDevice);
                if (mockGroupSceneDevices.remove(sceneDevice)) {
                    mockGroupSceneDevices.add(position, sceneDevice);
                }
            }
        }
        sceneDevices.addAll(mockGroupSceneDevices);
    }

    @Override
    public void selectDevice(final String meshId) {
        TuyaHomeSdk.getSceneManagerInstance().getTaskDevList(SceneTaskUtils.getHomeId(), new ITuyaResultCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> devices) {
                List<DeviceBean> zigbeePanelDevices = new ArrayList<>();
                for (DeviceBean deviceBean : devices) {
                    if (!TextUtils.isEmpty(meshId) && TextUtils.equals(deviceBean.getMeshId(), meshId)) {
                        if (deviceBean.isZigBeeSubDev() && TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getDevId()) != null) {
                            zigbeePanelDevices.add(deviceBean);
                        }
                    }
                }
                applyPanelFilter(zigbeePanelDevices);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void selectRoom(final int actionCategory) {
        if (actionCategory == 1) {
            TuyaHomeSdk.getSceneManagerInstance().getConditionDevList(SceneTaskUtils.getHomeId(), new ITuyaResultCallback<List<DeviceBean>>() {

                @Override
                public void onSuccess(List<DeviceBean> devices) {
                    sceneDevices.clear();
                    addDevices(devices);
                    // Whether this lookup succeeds or fails, the flow continues to
                    // loadFamilyGroups, which sends the final result.
                    WiserCommonManager.INSTANCE.fetchSelectedSubDevices("ihc,philips hue", String.valueOf(SceneTaskUtils.getHomeId()), new WiserCommonManager.OnIhcSubDeviceListener() {
                        @Override
                        public void onFailure(String msg) {
                            loadFamilyGroups();
                        }

                        @Override
                        public void onSuccess(List<String> list) {
                            // Drop IHC and Hue sub-devices that are not in the returned list
                            for (int i = 0; i < sceneDevices.size(); i++) {
                                SceneDeviceBean sceneDeviceBean = sceneDevices.get(i);
                                if (sceneDeviceBean == null) {
                                    continue;
                                }
                                String devId = sceneDeviceBean.getDevId();
                                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                                if (deviceBean != null) {
                                    // An entry is dropped only if its device is in the local
                                    // cache, is one of the two sub-device kinds checked here, and
                                    // its id is absent from the returned list. Entries whose devId
                                    // is not cached are kept.
                                    if ((!list.contains(devId) && WiserPidUtil.isIHCSubDevice(deviceBean.getProductId()))
                                            || (!list.contains(devId) && WiserPidUtil.isHueSubDevice(deviceBean.getProductId()))) {
                                        sceneDevices.remove(i);
                                        // Removing shifts the next entry into index i, so stepping
                                        // back makes the loop examine it instead of skipping it.
                                        --i;
                                    }
                                }
                            }
                            loadFamilyGroups();
                        }
                    });
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(1, errorCode, errorMessage);
                }
            });
        } else if (actionCategory == 9) {
            business.getFaceDeviceList(new Business.ResultListener<ArrayList<String>>() {

                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<String> bizData, String apiName) {
                    resultError(1, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<String> bizData, String apiName) {
                    List<DeviceBean> devices = new ArrayList<>();
                    // Ids unknown to the local data cache are dropped. Because sceneDevices is not
                    // cleared here, entries from an earlier fetch remain in front of the new ones.
                    for (String devId : bizData) {
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                        if (deviceBean != null) {
                            devices.add(deviceBean);
                        }
                    }
                    addDevices(devices);
                    Map map = new HashMap();
                    map.put("rooms", roomUiItems);
                    map.put("devices", sceneDevices);
                    resultSuccess(0, map);
                }
            });
        } else if (actionCategory == 11) {
            TuyaHomeSdk.getSceneManagerInstance().getSceneConditionDevList(SceneTaskUtils.getHomeId(), 11, new ITuyaResultCallback<List<DeviceBean>>() {
                @Override
                public void onSuccess(List<DeviceBean> devices) {
                    sceneDevices.clear();
                    addDevices(devices);
                    Map map = new HashMap();
                    map.put("rooms", roomUiItems);
                    map.put("devices", sceneDevices);
                    resultSuccess(0, map);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(1, errorCode, errorMessage);
                }
            });
        } else {
            TuyaHomeSdk.getSceneManagerInstance().getTaskDevAndGoupList(SceneTaskUtils.getHomeId(), new ITuyaResultCallback<SceneTaskGroupDevice>() {

                @Override
                public void onSuccess(SceneTaskGroupDevice taskGroupDevice) {
                    List<DeviceBean> deviceList = taskGroupDevice.getDevices();
                    List<GroupBean> groupList = taskGroupDevice.getGoups();
                    Map<String, Map> extensions = taskGroupDevice.getExts();
                    if (extensions != null) {
                        // Replaced only when extensions were returned, so a null map keeps the
                        // previous data for the JSON getters.
                        deviceExtensions.clear();
                        deviceExtensions.putAll(extensions);
                    }
                    sceneDevices.clear();
                    if (deviceList != null) {
                        addDevices(deviceList);
                    }
                    // Groups are added after devices, so group entries follow all device entries
                    // in the list sent to the view.
                    if (groupList != null) {
                        addGroups(groupList);
                    }
                    WiserCommonManager.INSTANCE.fetchSelectedSubDevices("ihc,philips hue", String.valueOf(SceneTaskUtils.getHomeId()), new WiserCommonManager.OnIhcSubDeviceListener() {
                        @Override
                        public void onFailure(String msg) {
                            // A failed lookup reports the list unfiltered instead of failing the
                            // whole request.
                            Map map = new HashMap();
                            map.put("rooms", roomUiItems);
                            map.put("devices", sceneDevices);
                            resultSuccess(0, map);
                        }

                        @Override
                        public void onSuccess(List<String> list) {
                            // Group entries carry their representative member's devId, so a group
                            // whose member fails this check is removed as well.
                            for (int i = 0; i < sceneDevices.size(); i++) {
                                SceneDeviceBean sceneDeviceBean = sceneDevices.get(i);
                                if (sceneDeviceBean == null) {
                                    continue;
                                }
                                String devId = sceneDeviceBean.getDevId();
                                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                                if (deviceBean != null) {
                                    if ((!list.contains(devId) && WiserPidUtil.isIHCSubDevice(deviceBean.getProductId()))
                                            || (!list.contains(devId) && WiserPidUtil.isHueSubDevice(deviceBean.getProductId()))) {
                                        sceneDevices.remove(i);
                                        --i;
                                    }
                                }
                            }
                            Map map = new HashMap();
                            map.put("rooms", roomUiItems);
                            map.put("devices", sceneDevices);
                            resultSuccess(0, map);
                        }
                    });
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(1, errorCode, errorMessage);
                }
            });
        }
    }

    @Override
    public void requestDeviceData(String scheduleId, Business.ResultListener<JSONObject> listener) {
        if (business == null) {
            return;
        }
        // The storage key is a fixed prefix followed by the schedule id, so "7" becomes that
        // prefix plus "7". The listener receives the storage result directly, and nothing is
        // cached here.
        String key = "schneider_pte_14A_schedule_mode_" + scheduleId;
        business.getSolutionStorage(key, listener);
    }

    @Override
    public String getSelectItemOnlineJson(String devId) {
        if (deviceExtensions == null || deviceExtensions.isEmpty()) {
            return "";
        }
        Map map = deviceExtensions.get(devId);
        if (map == null || map.isEmpty()) {
            return "";
        }
        Object uiid = map.get("uiid");
        return uiid != null ? (String) uiid : "";
    }

    /**
     * Releases the API object and undoes the resetBusiness() call made in the constructor.
     */
    @Override
    public void onDestroy() {
        if (business != null) {
            business.onDestroy();
        }
        WiserCommonManager.INSTANCE.releaseBusiness();
    }

    @Override
    public String getOnlineUiInfoJson(String devId) {
        if (deviceExtensions == null || deviceExtensions.isEmpty()) {
            return "";
        }
        Map map = deviceExtensions.get(devId);
        if (map == null || map.isEmpty()) {
            return "";
        }
        Object uiInfo = map.get("uiInfo");
        return uiInfo != null ? (String) uiInfo : "";
    }

    /**
     * Removes, from the list passed in, devices whose product id is named in the remote client
     * config, then rebuilds sceneDevices from what remains. If the config fetch fails, the
     * unfiltered list is reported instead.
     */
    public final void applyPanelFilter(List<DeviceBean> devices) {
        business.getClientConfig(new Business.ResultListener<ZigbeePanelFilterBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ZigbeePanelFilterBean bizData, String apiName) {
                sceneDevices.clear();
                addDevices(devices);
                Map map = new HashMap();
                map.put("rooms", roomUiItems);
                map.put("devices", sceneDevices);
                resultSuccess(0, map);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ZigbeePanelFilterBean bizData, String apiName) {
                String[] filterProducts = null;
                if (bizData != null) {
                    String filterProductsStr = bizData.getZigbeePanelFilterProducts();
                    if (filterProductsStr != null) {
                        // Filter ids are compared exactly as split, with no trimming. For example,
                        // "p1,p2" with devices [a(p1), b(p3)] leaves [b].
                        filterProducts = filterProductsStr.split(",");
                    }
                }
                if (filterProducts != null) {
                    for (int i = 0; i < devices.size(); i++) {
                        DeviceBean deviceBean = devices.get(i);
                        String productId = deviceBean.getProductId();
                        for (String filterProduct : filterProducts) {
                            if (filterProduct.equals(productId)) {
                                devices.remove(i);
                                i--;
                                // After a removal, index i already points at a different device,
                                // so checking more filters against it here would be wrong. The
                                // outer loop re-examines that slot.
                                break;
                            }
                        }
                    }
                }
                sceneDevices.clear();
                addDevices(devices);
                Map map = new HashMap();
                map.put("rooms", roomUiItems);
                map.put("devices", sceneDevices);
                resultSuccess(0, map);
            }
        });
    }

    /**
     * Runs once from the constructor and appends to roomUiItems, so a second call would duplicate
     * the tabs. With a home id of 0, both lists stay empty and no "all devices" tab is added.
     */
    public final void loadRooms() {
        if (SceneTaskUtils.getHomeId() == 0) {
            return;
        }
        if (SceneTaskUtils.getHomeId() != 0) {
            HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneTaskUtils.getHomeId()).getHomeBean();
            if (homeBean != null && homeBean.getRooms() != null) {
                homeRooms = homeBean.getRooms();
            }
            RoomUIBean uiBean = new RoomUIBean();
            // The tab id -1 matches the room id given to entries without a room, so that tab
            // covers them.
            uiBean.setId(-1L);
            uiBean.setName(mContext.getString(StringRes11.ty_all_devices));
            roomUiItems.add(uiBean);
            for (RoomBean room : homeRooms) {
                RoomUIBean roomUIBean = new RoomUIBean();
                roomUIBean.setId(room.getRoomId());
                roomUIBean.setName(room.getName());
                roomUiItems.add(roomUIBean);
            }
        }
    }

    /**
     * Finishes the category 1 flow. Every branch ends in resultSuccess, so a failed group fetch or
     * a missing family service still reports the devices gathered so far.
     */
    public final void loadFamilyGroups() {
        AbsFamilyService service = ServiceLocator.getService(AbsFamilyService.class.getName());
        if (service != null) {
            business.getDeviceGroupList(String.valueOf(service.w1()), new Business.ResultListener<JSONObject>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                    Map map = new HashMap();
                    map.put("rooms", roomUiItems);
                    map.put("devices", sceneDevices);
                    resultSuccess(0, map);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                    // Each element of "groupIds" is cast to Integer, and each id is resolved
                    // through addGroupDevice.
                    JSONArray array = (JSONArray) jsonObject.get("groupIds");
                    if (array != null && array.size() > 0) {
                        for (Object index : array) {
                            addGroupDevice((Integer) index);
                        }
                    }
                    Map map = new HashMap();
                    map.put("rooms", roomUiItems);
                    map.put("devices", sceneDevices);
                    resultSuccess(0, map);
                }
            });
        } else {
            Map map = new HashMap();
            map.put("rooms", roomUiItems);
            map.put("devices", sceneDevices);
            resultSuccess(0, map);
        }
    }

    /**
     * Adds one group entry and silently skips ids missing from the local cache. It does not check
     * for an equal existing entry, so a group id already present is added again.
     */
    public final void addGroupDevice(Integer id) {
        SceneDeviceBean device = new SceneDeviceBean();
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(id);
        if (groupBean != null) {
            device.setName(groupBean.getName());
            device.setGroupName(groupBean.getName());
            device.setIconUrl(groupBean.getIconUrl());
            if (groupBean.getDevIds() != null && groupBean.getDevIds().size() > 0) {
                // The devId is the first member id. With no member ids it stays unset, and the two
                // JSON getters then find nothing for the entry.
                device.setDevId(groupBean.getDevIds().get(0));
            }
            RoomBean roomBean = TuyaHomeSdk.getDataInstance().getGroupRoomBean(id);
            // Without a room for the group, the room name and room list keep the bean's defaults,
            // with no -1 marker added.
            if (roomBean != null) {
                device.setRoomName(roomBean.getName());
                List<Long> rToLs = new ArrayList<>();
                rToLs.add(roomBean.getRoomId());
                device.setRoomBelongList(rToLs);
            }
            device.setGroupId(id);
            device.setGroup(true);
            sceneDevices.add(device);
        }
    }
}
