// Stand-in for the security (arming) SDK and the cloud behind it (outside code). It keeps, in memory and
// per home, what the app sends it during a run: the armed mode, the entry/exit delays of each mode, the
// arming rules (gateways and sub-devices per mode), and the SOS alarms raised; it starts empty.
// Listeners registered for a home hear of mode changes and alarms, as the arming push would tell them;
// a new alarm is also published on the push bus (standin.cloud.PushBus).
// The devices it arms are the home's devices in the cloud stand-in.
package com.tuya.sdk.armlib.security;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.security.bean.HomeModeGetBean;
import com.tuya.sdk.security.bean.armed.AbnormalDeviceBean;
import com.tuya.sdk.security.bean.armed.state.HomeBaseStateBean;
import com.tuya.sdk.security.bean.armed.state.HomeStateBean;
import com.tuya.sdk.security.bean.setting.DeviceRuleBean;
import com.tuya.sdk.security.bean.setting.ModeSettingDeviceBean;
import com.tuya.sdk.security.bean.setting.ModeSettingItemBean;
import com.tuya.sdk.security.enums.AlarmType;
import com.tuya.sdk.security.enums.HomeStateType;
import com.tuya.sdk.security.enums.ModeType;
import com.tuya.sdk.security.listener.TuyaSecurityModeListener;
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import standin.cloud.Cloud;
import standin.cloud.PushBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TuyaSecuritySdk {
    private static final TuyaSecuritySdk INSTANCE = new TuyaSecuritySdk();

    /** What the stand-in keeps of one home. */
    public static class Home {
        public ModeType mode = ModeType.MODE_DISARMED;
        public final Map<ModeType, Integer> armedDelay = new HashMap<>();
        public final Map<ModeType, Integer> alarmDelay = new HashMap<>();
        public final Map<ModeType, List<DeviceRuleBean>> rules = new HashMap<>();
        public final List<AlarmType> alarms = new ArrayList<>();
        /** The alarm messages: alarmId, type, typeDesc, gmtCreate and state (1 alarming, 2 cancelled, 4 dispatched). */
        public final List<JSONObject> alarmMessages = new ArrayList<>();
        public boolean alarmVoice = true;
        /** Service messages: alarms handed to the monitoring centre (id, title, content, gmtCreate). */
        public final List<JSONObject> serviceMessages = new ArrayList<>();
        /** The devices shown on the hub, in their order. */
        public final List<String> favorites = new ArrayList<>();
        /** The home-hosting service: null until it is first set, then 1 on or 0 off. */
        public Integer hostingState;
        /** The monitoring service's state: 2 on, 0 off. */
        public int monitorState;
        /** The hosting plan: how many cameras and sensors it may host; null while the home has none. */
        public Integer hostingCameraCount, hostingSensorCount;
        /** The devices the monitoring centre may use (hosted); none at start. */
        public final java.util.Set<String> hostedDevices = new java.util.LinkedHashSet<>();
        /** The cameras linked to each sensor (their actionInfos), by the sensor's id; none at start. */
        public final Map<String, JSONArray> sensorCameras = new HashMap<>();
        /** The cameras with a cloud-storage plan, which may record a video for an alarm; none at start. */
        public final java.util.Set<String> cloudStorageCameras = new java.util.HashSet<>();
        /** The security passcodes by type (2: the alarm-platform passcode); none until set. */
        public final Map<Integer, String> passwords = new HashMap<>();
        /** The home's monitoring-centre type, and the types whose service agreement the home has signed. */
        public int mcType = 1;
        public final java.util.Set<Integer> signedContracts = new java.util.HashSet<>();
        /** The site information given to the monitoring centre, by its type; none until saved. */
        public final Map<Integer, JSONObject> siteInfos = new HashMap<>();
        /** The credentials given to the monitoring centre (codeword, userName), by its type; none until saved. */
        public final Map<Integer, JSONObject> mcCodewords = new HashMap<>();
        /** The latest cover picture that each camera gave (cover, ts), by the camera's id; none at start. */
        public final Map<String, JSONObject> cameraCovers = new HashMap<>();
    }

    private final Map<Long, Home> homes = new HashMap<>();
    /** The security module's remote configuration that the cloud serves, key to value; empty at start. */
    public final Map<String, Object> remoteConfig = new HashMap<>();
    /** The value-added skills that the account's package authorises, in the package's order; none at start. */
    public final java.util.Set<String> packageSkills = new java.util.LinkedHashSet<>();
    /**
     * The smart basic service on sale (serviceType, channelId, and thirdEcommodityList: its plans, each with
     * ecommodityCode, categoryCode, ecommodityName, cover, coverDesc, version); empty at start: put in by a test,
     * as plans are put on sale outside the app.
     */
    public final JSONObject basicService = new JSONObject();
    /** The dealers' service codes that the cloud knows (none at start), the one the account is bound to. */
    public final java.util.Set<String> dealerCodes = new java.util.HashSet<>();
    public String boundDealerCode;
    /** Whether the family has been upgraded to the dealer's linkage (the hint after a binding). */
    public boolean familyUpgraded;
    /** The skills the app last sent (its remote configuration's skills). */
    public final List<String> localSkills = new ArrayList<>();
    private final Map<TuyaSecurityModeListener, Long> listeners = new LinkedHashMap<>();
    private long currentHomeId;

    public static TuyaSecuritySdk getInstance() {
        return INSTANCE;
    }

    public synchronized Home home(long homeId) {
        currentHomeId = homeId;
        Home home = homes.get(homeId);
        if (home == null) {
            home = new Home();
            homes.put(homeId, home);
        }
        return home;
    }

    private synchronized List<TuyaSecurityModeListener> listenersOf(long homeId) {
        List<TuyaSecurityModeListener> list = new ArrayList<>();
        for (Map.Entry<TuyaSecurityModeListener, Long> e : listeners.entrySet()) {
            if (e.getValue() == homeId) list.add(e.getKey());
        }
        return list;
    }

    /** The mode of the home used last. */
    public ModeType getCurrentModeType() {
        Home home = homes.get(currentHomeId);
        return home == null ? ModeType.UNDEFINE : home.mode;
    }

    public synchronized void registerSecurityModeListener(long homeId, TuyaSecurityModeListener listener) {
        if (listener != null) listeners.put(listener, homeId);
    }

    public synchronized void unregisterListener(TuyaSecurityModeListener listener) {
        listeners.remove(listener);
    }

    public synchronized void onDestroy() {
        listeners.clear();
    }

    /** A home with security gateways is ONLINE with its mode; one without any is EMPTY. */
    public void getHomeState(long homeId, ITuyaSecurityResultCallback<HomeBaseStateBean> callback) {
        Home home = home(homeId);
        List<String> gateways = new ArrayList<>();
        HomeBean homeBean = Cloud.cachedHome(homeId);
        if (homeBean != null) {
            for (DeviceBean d : homeBean.getDeviceList()) {
                if (d.getParentDevId() != null && !gateways.contains(d.getParentDevId())) gateways.add(d.getParentDevId());
            }
        }
        for (List<DeviceRuleBean> rules : home.rules.values()) {
            for (DeviceRuleBean rule : rules) {
                if (rule.type != 3 && rule.gatewayId != null && !gateways.contains(rule.gatewayId)) {
                    gateways.add(rule.gatewayId);
                }
            }
        }
        if (gateways.isEmpty()) {
            HomeBaseStateBean empty = new HomeBaseStateBean();
            empty.type = HomeStateType.EMPTY;
            callback.onSuccess(empty);
            return;
        }
        HomeStateBean state = new HomeStateBean();
        state.type = HomeStateType.ONLINE;
        state.armedMode = home.mode;
        state.gatewayList = gateways;
        callback.onSuccess(state);
    }

    public void getHomeArmedMode(long homeId, ITuyaSecurityResultCallback<HomeModeGetBean> callback) {
        HomeModeGetBean bean = new HomeModeGetBean();
        bean.mode = home(homeId).mode;
        callback.onSuccess(bean);
    }

    /** Arms or disarms; listeners of the home hear the new mode with its exit delay. */
    public void updateArmedState(long homeId, ModeType mode) {
        Home home = home(homeId);
        home.mode = mode;
        Integer delay = home.armedDelay.get(mode);
        for (TuyaSecurityModeListener l : listenersOf(homeId)) {
            l.homeDidEnterMode(mode, delay == null ? 0 : delay);
        }
    }

    /** The devices that keep the home from arming in this mode: none are tracked, so none. */
    public void hasArmAbility(long homeId, ModeType mode, ITuyaSecurityResultCallback<List<String>> callback) {
        home(homeId);
        callback.onSuccess(new ArrayList<>());
    }

    /** The devices that the mode arms and that are not ready: offline ones. */
    public void getIrregularDevicesByMode(long homeId, ModeType mode, ITuyaSecurityResultCallback<ArrayList<String>> callback) {
        Home home = home(homeId);
        ArrayList<String> irregular = new ArrayList<>();
        HomeBean homeBean = Cloud.cachedHome(homeId);
        List<DeviceRuleBean> rules = home.rules.get(mode);
        if (homeBean != null && rules != null) {
            for (DeviceRuleBean rule : rules) {
                for (DeviceBean d : homeBean.getDeviceList()) {
                    if (rule.deviceIds.contains(d.getDevId()) && !d.isCloudOnline() && !irregular.contains(d.getDevId())) {
                        irregular.add(d.getDevId());
                    }
                }
            }
        }
        callback.onSuccess(irregular);
    }

    /** The home's security sub-devices (those hanging under a gateway) that are offline. */
    public void getAbnormalDevices(long homeId, ITuyaSecurityResultCallback<ArrayList<AbnormalDeviceBean>> callback) {
        home(homeId);
        ArrayList<AbnormalDeviceBean> list = new ArrayList<>();
        HomeBean homeBean = Cloud.cachedHome(homeId);
        if (homeBean != null) {
            for (DeviceBean d : homeBean.getDeviceList()) {
                if (d.getParentDevId() != null && !d.isCloudOnline()) {
                    AbnormalDeviceBean bean = new AbnormalDeviceBean();
                    bean.deviceId = d.getDevId();
                    list.add(bean);
                }
            }
        }
        callback.onSuccess(list);
    }

    public void getArmedDelayTimeByMode(long homeId, ModeType mode, ITuyaSecurityResultCallback<Integer> callback) {
        Integer delay = home(homeId).armedDelay.get(mode);
        callback.onSuccess(delay == null ? 0 : delay);
    }

    public void getAlarmDelayTimeByMode(long homeId, ModeType mode, ITuyaSecurityResultCallback<Integer> callback) {
        Integer delay = home(homeId).alarmDelay.get(mode);
        callback.onSuccess(delay == null ? 0 : delay);
    }

    public void updateArmedDelayTime(long homeId, ModeType mode, int delay, ITuyaSecurityResultCallback<Boolean> callback) {
        if (delay < 0) {
            callback.onFailure("INVALID_DELAY", "delay must not be negative");
            return;
        }
        home(homeId).armedDelay.put(mode, delay);
        callback.onSuccess(true);
    }

    public void updateAlarmDelayTime(long homeId, ModeType mode, int delay, ITuyaSecurityResultCallback<Boolean> callback) {
        if (delay < 0) {
            callback.onFailure("INVALID_DELAY", "delay must not be negative");
            return;
        }
        home(homeId).alarmDelay.put(mode, delay);
        callback.onSuccess(true);
    }

    /**
     * The home's security devices for the mode page: each gateway (a device that others hang under)
     * with its sub-devices, and the cameras (category "sp"), each marked with the modes whose saved
     * rules arm it, and selected when the page's mode is one of them.
     */
    public void getDevicesInRuleByMode(long homeId, ModeType mode, ITuyaSecurityResultCallback<ModeSettingDeviceBean> callback) {
        Home home = home(homeId);
        Map<String, ModeSettingItemBean> gateways = new LinkedHashMap<>();
        Map<String, ModeSettingItemBean> ipc = new LinkedHashMap<>();
        Map<String, ModeSettingItemBean> subs = new HashMap<>();
        HomeBean homeBean = Cloud.cachedHome(homeId);
        List<DeviceBean> devices = homeBean == null ? new ArrayList<>() : homeBean.getDeviceList();
        for (DeviceBean d : devices) {
            if ("sp".equals(d.getCategory())) {
                item(ipc, d.getDevId(), null, false);
            } else if (d.getParentDevId() != null) {
                ModeSettingItemBean gateway = item(gateways, d.getParentDevId(), null, false);
                if (!subs.containsKey(d.getDevId())) gateway.subDevices.add(item(subs, d.getDevId(), null, false));
            }
        }
        for (Map.Entry<ModeType, List<DeviceRuleBean>> e : home.rules.entrySet()) {
            String modeValue = String.valueOf(e.getKey().getValue());
            boolean selected = e.getKey() == mode;
            for (DeviceRuleBean rule : e.getValue()) {
                if (rule.type == 3) {
                    item(ipc, rule.gatewayId, modeValue, selected);
                    continue;
                }
                ModeSettingItemBean gateway = item(gateways, rule.gatewayId, modeValue, selected);
                for (String id : rule.deviceIds) {
                    boolean knownSub = subs.containsKey(id);
                    ModeSettingItemBean sub = item(subs, id, modeValue, selected);
                    if (!knownSub) gateway.subDevices.add(sub);
                }
            }
        }
        ModeSettingDeviceBean bean = new ModeSettingDeviceBean();
        bean.securityGateway.addAll(gateways.values());
        bean.ipcDevices.addAll(ipc.values());
        callback.onSuccess(bean);
    }

    private static ModeSettingItemBean item(Map<String, ModeSettingItemBean> map, String id, String modeValue, boolean selected) {
        ModeSettingItemBean item = map.get(id);
        if (item == null) {
            item = new ModeSettingItemBean();
            item.deviceId = id;
            map.put(id, item);
        }
        if (modeValue != null && !item.mode.contains(modeValue)) item.mode.add(modeValue);
        item.isSelectState |= selected;
        return item;
    }

    public void saveDevicesByMode(long homeId, ModeType mode, List<DeviceRuleBean> rules, ITuyaSecurityResultCallback<Boolean> callback) {
        home(homeId).rules.put(mode, new ArrayList<>(rules));
        callback.onSuccess(true);
    }

    /** A security push message ("securityAlertMsg") of a type for a home, with a state where given. */
    public static Map<String, Object> securityPush(long homeId, String type, Integer state) {
        JSONObject data = new JSONObject();
        data.put("type", type);
        data.put("homeId", String.valueOf(homeId));
        if (state != null) data.put("state", state);
        Map<String, Object> datas = new HashMap<>();
        datas.put("bizType", "securityAlertMsg");
        datas.put("data", data);
        return datas;
    }

    /** An SOS alarm: kept for the home, and its listeners hear that the home is alarming. */
    public void triggerAlarm(long homeId, AlarmType type, ITuyaSecurityResultCallback<Boolean> callback) {
        if (homeId <= 0) {
            callback.onFailure("NO_HOME", "no home selected");
            return;
        }
        Home home = home(homeId);
        home.alarms.add(type);
        JSONObject message = new JSONObject();
        message.put("alarmId", homeId + "-" + home.alarmMessages.size());
        message.put("type", type.name());
        // The cloud's own words for the kind of alarm: "Panic alarm" for ALARM_PANIC.
        String kind = type.name().substring("ALARM_".length()).toLowerCase(java.util.Locale.ROOT);
        message.put("typeDesc", Character.toUpperCase(kind.charAt(0)) + kind.substring(1) + " alarm");
        message.put("gmtCreate", System.currentTimeMillis());
        message.put("state", 1);
        home.alarmMessages.add(message);
        callback.onSuccess(true);
        PushBus.publish(securityPush(homeId, "newAlarm", null));
        for (TuyaSecurityModeListener l : listenersOf(homeId)) {
            l.homeDidAlarm();
        }
    }
}
