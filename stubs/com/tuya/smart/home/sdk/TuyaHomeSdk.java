// Stand-in for the vendor SDK's home facade: user, home, room, member, device, scene and cache APIs,
// all answered by the cloud stand-in (standin.cloud.Cloud, standin.cloud.SceneCloud). Callbacks are
// answered on the main looper.
package com.tuya.smart.home.sdk;

import com.tuya.smart.sdk.bean.push.PushType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.user.model.IUser;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IThirdBindCallback;
import com.tuya.smart.android.user.bean.BindResultBean;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.home.sdk.api.ITuyaScene;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeConfigLocalSceneCallback;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeLocalScene;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.tuya.smart.sdk.api.ITuyaPush;
import com.tuya.smart.android.push.bean.PushAlarmBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;
import com.tuya.smart.sdk.enums.TempUnitEnum;

import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.api.ITuyaTimer;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.AccountCloudApis;
import standin.cloud.Cloud;
import standin.cloud.PushBus;
import standin.cloud.Reply;
import standin.cloud.SceneCloud;
import standin.cloud.TimerCloud;

public class TuyaHomeSdk {

    private static final UserApi USER = new UserApi();
    private static final DataApi DATA = new DataApi();
    private static final PushApi PUSH = new PushApi();
    private static final HomeManagerApi HOME_MANAGER = new HomeManagerApi();
    private static final MemberApi MEMBER = new MemberApi();
    /** Device listeners by device id: told of data point and name changes made through the SDK, and of removals in the cloud. */
    private static final Map<String, List<IDevListener>> devListeners = new HashMap<>();
    private static INeedLoginWithTypeListener needLoginListener;
    /** Home status listeners by home id: told when a device joins the home in the cloud. */
    private static final Map<Long, List<com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener>> homeListeners = new HashMap<>();

    static {
        Cloud.watchDps((devId, dps) -> new DeviceApi(devId).dpUpdate(dps));
        Cloud.watchRemovals((homeId, devId) -> {
            for (com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener l : homeListeners(homeId)) {
                Reply.post(() -> l.onDeviceRemoved(devId));
            }
            for (IDevListener l : DeviceApi.listeners(devId)) {
                Reply.post(() -> l.onRemoved(devId));
            }
        }, (homeId, groupId) -> {
            for (com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener l : homeListeners(homeId)) {
                Reply.post(() -> l.onGroupRemoved(groupId));
            }
        });
        Cloud.watchDevices((homeId, devId) -> {
            List<com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener> list;
            synchronized (homeListeners) {
                list = new ArrayList<>(homeListeners.getOrDefault(homeId, new ArrayList<>()));
            }
            for (com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener l : list) {
                Reply.post(() -> l.onDeviceAdded(devId));
            }
        });
    }

    private static List<com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener> homeListeners(long homeId) {
        synchronized (homeListeners) {
            return new ArrayList<>(homeListeners.getOrDefault(homeId, new ArrayList<>()));
        }
    }

    private static final SceneManagerApi SCENE_MANAGER = new SceneManagerApi();

    /** The SIG meshes that the cloud's homes hold. */
    public static com.tuya.smart.sdk.api.bluemesh.ISigMeshManager getSigMeshInstance() {
        return meshId -> {
            for (HomeBean home : Cloud.allHomes()) {
                for (com.tuya.smart.sdk.bean.SigMeshBean mesh : home.getSigMeshList()) {
                    if (meshId != null && meshId.equals(mesh.getMeshId())) {
                        return mesh;
                    }
                }
            }
            return null;
        };
    }

    public static ITuyaHomeSceneManager getSceneManagerInstance() {
        return SCENE_MANAGER;
    }

    private static final ITuyaTimer TIMER = new TimerApi();
    /** The BLE manager: the BLE plugin's (the BLE device stand-in, standin.device.BleDevices). */
    public static ITuyaBleManager getBleManager() {
        return com.tuya.sdk.core.PluginManager.service(com.tuya.smart.interior.api.ITuyaBlePlugin.class).getTuyaBleManager();
    }

    /** The MQTT channel: the cloud stand-in's broker. */
    public static com.tuya.smart.android.mqtt.ITuyaMqttChannel getMqttChannelInstance() {
        return standin.cloud.MqttBroker.CHANNEL;
    }

    /** The BLE operator: the BLE plugin's (standin.device.BleDevices). */
    public static com.tuya.smart.android.ble.ITuyaBleOperator getBleOperator() {
        return com.tuya.sdk.core.PluginManager.service(com.tuya.smart.interior.api.ITuyaBlePlugin.class).getTuyaBleOperator();
    }

    public static ITuyaTimer getTimerInstance() {
        return TIMER;
    }

    private static final class TimerApi implements ITuyaTimer {
        @Override
        public void addTimer(TuyaTimerBuilder builder, ITuyaResultCallback<String> callback) {
            Reply.answer(callback, () -> TimerCloud.add(builder), callback::onSuccess, callback::onError);
        }

        @Override
        public void updateTimer(TuyaTimerBuilder builder, IResultCallback callback) {
            Reply.answer(callback, () -> { TimerCloud.update(builder); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void getTimerList(String taskName, String devId, TimerDeviceTypeEnum type, ITuyaResultCallback<List<AlarmTimerBean>> callback) {
            Reply.answer(callback, () -> TimerCloud.list(taskName, devId, type), callback::onSuccess, callback::onError);
        }

        @Override
        public void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> ids, TimerUpdateEnum update, IResultCallback callback) {
            Reply.answer(callback, () -> { TimerCloud.setStatus(devId, type, ids, update); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void updateTimezone(String timezoneId, IResultCallback callback) {
            Reply.answer(callback, () -> { TimerCloud.setTimezone(timezoneId); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public TimeZone getTimezone() {
            return TimerCloud.timezone();
        }
    }

    public static ITuyaScene newSceneInstance(String sceneId) {
        return new SceneApi(sceneId);
    }

    private static final class SceneManagerApi implements ITuyaHomeSceneManager {
        @Override
        public void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback) {
            Reply.answer(callback, () -> SceneCloud.scenes(homeId), callback::onSuccess, callback::onError);
        }

        private final List<com.tuya.smart.sdk.api.ISmartUpdateListener> smartListeners = new ArrayList<>();
        private final List<com.tuya.smart.sdk.api.IDevSceneListUpdateListener> devSceneListeners = new ArrayList<>();

        @Override
        public void createScene(long homeId, String name, boolean stickyOnTop, String background, String displayColor, String coverIcon,
                List<com.tuya.smart.home.sdk.bean.scene.SceneCondition> conditions, List<SceneTask> actions,
                List<com.tuya.smart.home.sdk.bean.scene.PreCondition> preConditions, int matchType, ITuyaResultCallback<SceneBean> callback) {
            createScene(homeId, SceneBean.createSceneBean(name, null, stickyOnTop, background, displayColor, coverIcon, conditions, actions, preConditions, matchType), callback);
        }

        @Override
        public SceneTask createDpTask(String devId, Map<String, Object> dps) {
            SceneTask task = new SceneTask();
            task.setEntityId(devId);
            task.setActionExecutor("dpIssue");
            task.setExecutorProperty(new LinkedHashMap<>(dps));
            DeviceBean device = Cloud.cachedDevice(devId);
            if (device != null) {
                task.setEntityName(device.getName());
            }
            return task;
        }

        @Override
        public void getConditionListAll(long homeId, String region, String source,
                ITuyaResultCallback<List<com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean>> callback) {
            Reply.answer(callback, SceneCloud::conditionKinds, callback::onSuccess, callback::onError);
        }

        @Override
        public void getDeviceConditionOperationList(String devId,
                ITuyaResultCallback<List<com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean>> callback) {
            Reply.answer(callback, () -> SceneCloud.conditionTasks(devId), callback::onSuccess, callback::onError);
        }

        @Override
        public void recommendSceneSave(long homeId, long recommendId, SceneBean scene, IResultCallback callback) {
            // The recommendation becomes a new scene of the home (its id is the recommendation's).
            scene.setId(null);
            Reply.answer(callback, () -> SceneCloud.saveScene(homeId, scene), saved -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void recommendSceneRemove(long homeId, long recommendId, String source, IResultCallback callback) {
            Reply.answer(callback, () -> { throw new Cloud.Refusal("API_NOT_SERVED", "The cloud stand-in keeps no recommended scenes"); }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void createScene(long homeId, SceneBean scene, ITuyaResultCallback<SceneBean> callback) {
            Reply.answer(callback, () -> SceneCloud.saveScene(homeId, scene), created -> {
                callback.onSuccess(created);
                for (com.tuya.smart.sdk.api.ISmartUpdateListener listener : new ArrayList<>(smartListeners)) {
                    listener.onSmartUpdateListener();
                }
            }, callback::onError);
        }

        @Override
        public void registerSmartUpdateListener(com.tuya.smart.sdk.api.ISmartUpdateListener listener) {
            smartListeners.add(listener);
        }

        @Override
        public void reisterDevSceneListUpdateListener(com.tuya.smart.sdk.api.IDevSceneListUpdateListener listener) {
            devSceneListeners.add(listener);
        }

        @Override
        public void onDestroy() {
            smartListeners.clear();
            devSceneListeners.clear();
        }

        @Override
        public ITuyaZigBeeLocalScene newTuyaZigBeeLocalScene(List<SceneTask> addTasks, List<SceneTask> removeTasks) {
            return new ZigBeeLocalSceneApi(addTasks, removeTasks);
        }

        @Override
        public ITuyaZigBeeLocalScene newTuyaZigBeeLocalSceneWithDps(List<SceneTask> zigbeeTasks, List<SceneTask> dpsTasks) {
            return new ZigBeeLocalSceneApi(zigbeeTasks, dpsTasks);
        }

        @Override
        public void getSceneBgs(ITuyaResultCallback<ArrayList<String>> callback) {
            Reply.answer(callback, SceneCloud::backgrounds, callback::onSuccess, callback::onError);
        }

        @Override
        public void requestRecomMore(long homeId, IResultCallback callback) {
            Reply.answer(callback, () -> Cloud.home(homeId), v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void getTaskDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback) {
            Reply.answer(callback, () -> SceneCloud.sceneDevices(homeId, false), callback::onSuccess, callback::onError);
        }

        @Override
        public void getConditionDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback) {
            Reply.answer(callback, () -> SceneCloud.sceneDevices(homeId, true), callback::onSuccess, callback::onError);
        }

        @Override
        public void getSceneConditionDevList(long homeId, int type, ITuyaResultCallback<List<DeviceBean>> callback) {
            Reply.answer(callback, () -> SceneCloud.sceneDevices(homeId, true), callback::onSuccess, callback::onError);
        }

        @Override
        public void getTaskDevAndGoupList(long homeId, ITuyaResultCallback<com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice> callback) {
            Reply.answer(callback, () -> {
                com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice all = new com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice();
                all.setDevices(SceneCloud.sceneDevices(homeId, false));
                all.setGoups(new ArrayList<>(Cloud.home(homeId).getGroupList()));
                return all;
            }, callback::onSuccess, callback::onError);
        }

        @Override
        public void getDeviceTaskFunctionList(String devId, ITuyaResultCallback<List<com.tuya.smart.home.sdk.bean.scene.FunctionListBean>> callback) {
            Reply.answer(callback, () -> SceneCloud.functions(devId), callback::onSuccess, callback::onError);
        }

        @Override
        public void getDeviceTaskFunctionListByGoup(String groupId, ITuyaResultCallback<List<com.tuya.smart.home.sdk.bean.scene.FunctionListBean>> callback) {
            Reply.answer(callback, () -> SceneCloud.groupFunctions(Long.parseLong(groupId)), callback::onSuccess, callback::onError);
        }

        @Override
        public void sortSceneList(long homeId, List<String> sceneIds, IResultCallback callback) {
            Reply.answer(callback, () -> { SceneCloud.sortScenes(homeId, sceneIds); return null; }, v -> callback.onSuccess(), callback::onError);
        }
    }

    /** The gateway takes the tasks of its Zigbee sub-devices; each device answers 0 when online, 1 when not. */
    private static final class ZigBeeLocalSceneApi implements ITuyaZigBeeLocalScene {
        private final List<SceneTask> tasks = new ArrayList<>();

        ZigBeeLocalSceneApi(List<SceneTask> addTasks, List<SceneTask> removeTasks) {
            tasks.addAll(addTasks);
            tasks.addAll(removeTasks);
        }

        @Override
        public void startConfigLocalScene(ITuyaZigBeeConfigLocalSceneCallback callback) {
            List<SceneTask> taken = new ArrayList<>();
            Map<String, Integer> results = new LinkedHashMap<>();
            for (SceneTask task : tasks) {
                DeviceBean device = Cloud.cachedDevice(task.getEntityId());
                if (device != null && device.isZigBeeSubDev()) {
                    taken.add(task);
                    results.put(task.getEntityId(), Boolean.TRUE.equals(device.getIsOnline()) ? 0 : 1);
                }
            }
            Reply.post(() -> callback.onLocalSceneConfigSuccess(taken, results));
        }

        @Override
        public void retrySendCommandTask(List<SceneTask> retried, ITuyaZigBeeConfigLocalSceneCallback callback) {
            List<SceneTask> taken = new ArrayList<>();
            Map<String, Integer> results = new LinkedHashMap<>();
            for (SceneTask task : retried) {
                DeviceBean device = Cloud.cachedDevice(task.getEntityId());
                if (device != null && device.isZigBeeSubDev() && Boolean.TRUE.equals(device.getIsOnline())) {
                    taken.add(task);
                    results.put(task.getEntityId(), 0);
                }
            }
            Reply.post(() -> callback.onLocalSceneConfigSuccess(taken, results));
        }

        @Override
        public void executeNewLocalScene(String sceneId, String name, IResultCallback callback) {
            Reply.answer(callback, () -> { SceneCloud.executeScene(sceneId); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void executeSceneOnline(String sceneId, String name, IResultCallback callback) {
            executeNewLocalScene(sceneId, name, callback);
        }

        @Override
        public void executeLocalScene(List<SceneTask> tasks, IResultCallback callback) {
            Reply.answer(callback, () -> {
                for (SceneTask task : tasks) {
                    if ("dpIssue".equals(task.getActionExecutor())) {
                        Cloud.publishDps(task.getEntityId(), task.getExecutorProperty());
                    }
                }
                return null;
            }, v -> callback.onSuccess(), callback::onError);
        }
    }

    private static final class SceneApi implements ITuyaScene {
        private final String sceneId;

        SceneApi(String sceneId) {
            this.sceneId = sceneId;
        }

        @Override
        public void executeScene(IResultCallback callback) {
            Reply.answer(callback, () -> { SceneCloud.executeScene(sceneId); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void enableScene(String id, IResultCallback callback) {
            Reply.answer(callback, () -> { SceneCloud.enableScene(id, true); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void disableScene(String id, IResultCallback callback) {
            Reply.answer(callback, () -> { SceneCloud.enableScene(id, false); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void modifyScene(SceneBean scene, ITuyaResultCallback<SceneBean> callback) {
            Reply.answer(callback, () -> SceneCloud.modifyScene(sceneId, scene), callback::onSuccess, callback::onError);
        }

        @Override
        public void deleteScene(IResultCallback callback) {
            Reply.answer(callback, () -> { SceneCloud.removeScene(sceneId); return null; }, v -> callback.onSuccess(), callback::onError);
        }
    }

    public static IUser getUserInstance() {
        return USER;
    }

    public static ITuyaPush getPushInstance() {
        return PUSH;
    }

    public static ITuyaHomeDataManager getDataInstance() {
        return DATA;
    }

    /** The app's link to the cloud's message server; the cloud stand-in runs in the app, so it is always up. */
    public static final class Server {
        public boolean isServerConnect() {
            return true;
        }
    }

    private static final Server SERVER = new Server();

    public static Server getServerInstance() {
        return SERVER;
    }

    public static ITuyaHomeManager getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    public static ITuyaHomeMember getMemberInstance() {
        return MEMBER;
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        return new HomeApi(homeId);
    }

    public static ITuyaRoom newRoomInstance(long roomId) {
        return new RoomApi(roomId);
    }

    /**
     * What a device sends up on its own (data points as JSON): the cloud keeps them and the app's
     * listeners of that device hear them, as over the SDK's MQTT channel.
     */
    public static void deviceReports(String devId, String dps) throws Cloud.Refusal {
        Map<String, Object> sent = new LinkedHashMap<>(JSONObject.parseObject(dps));
        Cloud.publishDps(devId, sent);
    }

    /** A BLE mesh of the mesh plugin (standin.device.MeshDevices). */
    public static com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
        return com.tuya.sdk.core.PluginManager.service(com.tuya.smart.interior.api.ITuyaBlueMeshPlugin.class).newBlueMeshDeviceInstance(meshId);
    }

    /** A SIG mesh of the mesh plugin (standin.device.MeshDevices). */
    public static com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        return com.tuya.sdk.core.PluginManager.service(com.tuya.smart.interior.api.ITuyaBlueMeshPlugin.class).newSigMeshDeviceInstance(meshId);
    }

    /** A device's Wi-Fi switch and backup networks (standin.device.DeviceWifi). */
    public static com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch getWifiSwitchManager(String devId) {
        return new standin.device.DeviceWifi(devId);
    }

    public static com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup getWifiBackupManager(String devId) {
        return new standin.device.DeviceWifi(devId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new DeviceApi(devId);
    }

    /** A gateway's API: the listener of its sub-devices. The stand-in's gateways report no sub-device changes. */
    public static ITuyaGateway newGatewayInstance(String devId) {
        return new ITuyaGateway() {
            private ISubDevListener listener;

            @Override
            public void registerSubDevListener(ISubDevListener l) {
                listener = l;
            }

            @Override
            public void unRegisterSubDevListener() {
                listener = null;
            }
        };
    }

    public static void setOnNeedLoginWithTypeListener(INeedLoginWithTypeListener listener) {
        needLoginListener = listener;
    }

    public static INeedLoginWithTypeListener getNeedLoginWithTypeListener() {
        return needLoginListener;
    }

    /** Push messages come from the cloud stand-in's event bus; the switches are kept by the cloud. */
    private static final class PushApi implements ITuyaPush {
        @Override
        public boolean getMarketingStatusFromCache() {
            try {
                return Cloud.pushStatus(PushType.PUSH_MARKETING.name());
            } catch (Cloud.Refusal e) {
                return false;
            }
        }

        @Override
        public void setPushStatusByType(PushType type, boolean isOpen, ITuyaDataCallback<Boolean> callback) {
            Reply.answer(callback, () -> { Cloud.setPushStatus(type.name(), isOpen); return true; }, callback::onSuccess, callback::onError);
        }

        @Override
        public void getPushStatusByType(PushType type, ITuyaDataCallback<Boolean> callback) {
            Reply.answer(callback, () -> Cloud.pushStatus(type.name()), callback::onSuccess, callback::onError);
        }

        /** Nothing is held for a page: the settings live in the cloud. */
        @Override
        public void onDestroy() {
        }

        @Override
        public void registerPushAlarmListener(ITuyaGetBeanCallback<PushAlarmBean> listener) {
            PushBus.register(listener);
        }
    }

    private static final class UserApi implements IUser {
        @Override
        public boolean isLogin() {
            return Cloud.session() != null;
        }

        @Override
        public String getUid() {
            User user = Cloud.session();
            return user == null ? null : user.getUid();
        }

        @Override
        public User getUser() {
            return Cloud.session();
        }

        @Override
        public void saveUser(User user) {
            Cloud.startSession(user);
        }

        @Override
        public void loginSuccess(User user) {
            Cloud.startSession(user);
        }

        @Override
        public void getCommonServices(ICommonConfigCallback callback) {
            Reply.answer(callback, AccountCloudApis::commonConfig, callback::onSuccess, callback::onError);
        }

        @Override
        public void updateUserInfo(IResultCallback callback) {
            Reply.answer(callback, Cloud::currentUser, u -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void logout(ILogoutCallback callback) {
            Reply.answer(callback, () -> { Cloud.logout(); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback) {
            Reply.answer(callback, () -> Cloud.issueCode(countryCode, userName), c -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void checkCodeWithUserName(String userName, String region, String countryCode, String code, int type, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.checkCode(countryCode, userName, code); return true; }, ok -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void bindMobile(String countryCode, String phone, String code, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.bindAccount(countryCode, phone, code); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void bindEmail(String countryCode, String email, String code, String sid, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.bindAccount(countryCode, email, code); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void registerWithUserName(String userName, String region, String countryCode, String code, String password, IRegisterCallback callback) {
            Reply.answer(callback, () -> Cloud.register(countryCode, userName, code, password), callback::onSuccess, callback::onError);
        }

        @Override
        public void loginWithEmail(String countryCode, String email, String password, ILoginCallback callback) {
            Reply.answer(callback, () -> Cloud.login(countryCode, email, password), callback::onSuccess, callback::onError);
        }

        @Override
        public void loginWithPhonePassword(String countryCode, String phone, String password, ILoginCallback callback) {
            Reply.answer(callback, () -> Cloud.login(countryCode, phone, password), callback::onSuccess, callback::onError);
        }

        @Override
        public void loginWithPhone(String countryCode, String phone, String code, ILoginCallback callback) {
            Reply.answer(callback, () -> Cloud.loginWithCode(countryCode, phone, code), callback::onSuccess, callback::onError);
        }

        @Override
        public void loginWithEmailCode(String countryCode, String email, String code, ILoginCallback callback) {
            Reply.answer(callback, () -> Cloud.loginWithCode(countryCode, email, code), callback::onSuccess, callback::onError);
        }

        @Override
        public void resetEmailPassword(String countryCode, String email, String code, String newPassword, IResetPasswordCallback callback) {
            Reply.answer(callback, () -> { Cloud.resetPassword(countryCode, email, code, newPassword); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void resetPhonePassword(String countryCode, String phone, String code, String newPassword, IResetPasswordCallback callback) {
            Reply.answer(callback, () -> { Cloud.resetPassword(countryCode, phone, code, newPassword); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void queryAllBizDomains(IQurryDomainCallback callback) {
            Reply.answer(callback, () -> { Cloud.currentUser(); return "{}"; }, callback::onSuccess, callback::onError);
        }

        @Override
        public void setTempUnit(TempUnitEnum unit, IResultCallback callback) {
            Reply.answer(callback, () -> {
                Cloud.currentUser().setTempUnit(unit == TempUnitEnum.Fahrenheit ? 2 : 1);
                return null;
            }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void updateNickName(String nickName, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.currentUser().setNickName(nickName); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void updateTimeZone(String timezoneId, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.setTimeZone(timezoneId); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        /** Logs in the account that the third-party token was bound to; other tokens are refused. */
        @Override
        public void thirdLogin(String countryCode, String token, String type, ILoginCallback callback) {
            Reply.answer(callback, () -> Cloud.thirdLogin(type, token), callback::onSuccess, callback::onError);
        }

        @Override
        public void bindThirdPlatform(String countryCode, String type, String token, String accessToken, String extraInfo, IThirdBindCallback callback) {
            Reply.answer(callback, () -> { Cloud.bindThird(type, token); return new BindResultBean(); }, callback::onSuccess, callback::onError);
        }
    }

    private static final class DataApi implements ITuyaHomeDataManager {
        @Override
        public DeviceBean getDeviceBean(String devId) {
            return Cloud.cachedDevice(devId);
        }

        @Override
        public GroupBean getGroupBean(long groupId) {
            return Cloud.cachedGroup(groupId);
        }

        @Override
        public List<DeviceBean> getMeshDeviceList(String meshId) {
            return Cloud.meshDevices(meshId);
        }

        @Override
        public DeviceBean getSubDeviceBeanByNodeId(String meshId, String nodeId) {
            for (DeviceBean d : Cloud.meshDevices(meshId)) {
                if (nodeId != null && nodeId.equals(d.getNodeId())) {
                    return d;
                }
            }
            return null;
        }

        @Override
        public HomeBean getHomeBean(long homeId) {
            return Cloud.cachedHome(homeId);
        }

        @Override
        public List<DeviceBean> getHomeDeviceList(long homeId) {
            HomeBean home = Cloud.cachedHome(homeId);
            return home == null ? new ArrayList<>() : new ArrayList<>(home.getDeviceList());
        }

        @Override
        public List<GroupBean> getHomeGroupList(long homeId) {
            HomeBean home = Cloud.cachedHome(homeId);
            return home == null ? new ArrayList<>() : new ArrayList<>(home.getGroupList());
        }

        @Override
        public List<RoomBean> getHomeRoomList(long homeId) {
            HomeBean home = Cloud.cachedHome(homeId);
            return home == null ? new ArrayList<>() : new ArrayList<>(home.getRooms());
        }

        @Override
        public RoomBean getRoomBean(long roomId) {
            for (HomeBean home : Cloud.allHomes()) {
                for (RoomBean room : home.getRooms()) {
                    if (room.getRoomId() == roomId) {
                        return room;
                    }
                }
            }
            return null;
        }

        @Override
        public RoomBean getDeviceRoomBean(String devId) {
            return Cloud.roomOfDevice(devId);
        }

        @Override
        public RoomBean getGroupRoomBean(long groupId) {
            return Cloud.roomOfGroup(groupId);
        }

        @Override
        public void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback) {
            Reply.answer(callback, () -> Cloud.device(devId), callback::onSuccess, callback::onError);
        }
    }

    private static final class HomeManagerApi implements ITuyaHomeManager {
        @Override
        public void queryHomeList(ITuyaGetHomeListCallback callback) {
            Reply.answer(callback, Cloud::homes, callback::onSuccess, callback::onError);
        }

        @Override
        public void queryHomeInfo(long homeId, ITuyaHomeResultCallback callback) {
            Reply.answer(callback, () -> Cloud.home(homeId), callback::onSuccess, callback::onError);
        }

        @Override
        public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback callback) {
            Reply.answer(callback, () -> Cloud.createHome(name, lon, lat, geoName, rooms), callback::onSuccess, callback::onError);
        }
    }

    private static final class HomeApi implements ITuyaHome {
        @Override
        public List<RoomBean> queryRoomInfoByGroup(List<com.tuya.smart.sdk.bean.GroupBean> groups) {
            List<RoomBean> rooms = new ArrayList<>();
            for (com.tuya.smart.sdk.bean.GroupBean group : groups) {
                RoomBean room = getDataInstance().getGroupRoomBean(group.getId());
                if (room != null) {
                    rooms.add(room);
                }
            }
            return rooms;
        }

        @Override
        public List<RoomBean> queryRoomInfoByDevice(List<DeviceBean> devices) {
            List<RoomBean> rooms = new ArrayList<>();
            for (DeviceBean device : devices) {
                RoomBean room = getDataInstance().getDeviceRoomBean(device.getDevId());
                if (room != null) {
                    rooms.add(room);
                }
            }
            return rooms;
        }

        private final long homeId;

        HomeApi(long homeId) {
            this.homeId = homeId;
        }

        @Override
        public void registerHomeStatusListener(com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener listener) {
            synchronized (homeListeners) {
                homeListeners.computeIfAbsent(homeId, k -> new ArrayList<>()).add(listener);
            }
        }

        @Override
        public void unRegisterHomeStatusListener(com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener listener) {
            synchronized (homeListeners) {
                List<com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener> list = homeListeners.get(homeId);
                if (list != null) {
                    list.remove(listener);
                }
            }
        }

        @Override
        public void getHomeDetail(ITuyaHomeResultCallback callback) {
            Reply.answer(callback, () -> Cloud.home(homeId), callback::onSuccess, callback::onError);
        }

        @Override
        public void getHomeLocalCache(ITuyaHomeResultCallback callback) {
            Reply.answer(callback, () -> {
                HomeBean home = Cloud.cachedHome(homeId);
                if (home == null) {
                    throw new Cloud.Refusal("HOME_NOT_CACHED", "The home is not cached");
                }
                return home;
            }, callback::onSuccess, callback::onError);
        }

        @Override
        public HomeBean getHomeBean() {
            return Cloud.cachedHome(homeId);
        }

        @Override
        public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.updateHome(homeId, name, lon, lat, geoName); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void dismissHome(IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.removeHome(homeId); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void addRoom(String name, ITuyaRoomResultCallback callback) {
            Reply.answer(callback, () -> Cloud.addRoom(homeId, name), callback::onSuccess, callback::onError);
        }

        @Override
        public void removeRoom(long roomId, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.removeRoom(homeId, roomId); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void sortDevInHome(String homeId, List<com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean> list, IResultCallback callback) {
            Reply.answer(callback, () -> {
                Cloud.home(this.homeId);
                for (int i = 0; i < list.size(); i++) {
                    com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean entry = list.get(i);
                    if (entry.getBizType() == com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager.HomeDataType.GROUP.getType()) {
                        Cloud.group(Long.parseLong(entry.getBizId())).setDisplayOrder(i);
                    } else {
                        Cloud.device(entry.getBizId()).setDisplayOrder(i);
                    }
                }
                return null;
            }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void queryRoomList(ITuyaGetRoomListCallback callback) {
            Reply.answer(callback, () -> new ArrayList<>(Cloud.home(homeId).getRooms()), callback::onSuccess, callback::onError);
        }

        @Override
        public void createGroup(String productId, String name, List<String> devIds, ITuyaResultCallback<Long> callback) {
            Reply.answer(callback, () -> Cloud.createGroup(homeId, name, productId, devIds).getId(), callback::onSuccess, callback::onError);
        }

        @Override
        public void createBlueMesh(String meshName, ITuyaResultCallback<com.tuya.smart.sdk.bean.BlueMeshBean> callback) {
            Reply.answer(callback, () -> Cloud.createBlueMesh(homeId, meshName), callback::onSuccess, callback::onError);
        }

        @Override
        public void createSigMesh(ITuyaResultCallback<com.tuya.smart.sdk.bean.SigMeshBean> callback) {
            Reply.answer(callback, () -> Cloud.createSigMesh(homeId), callback::onSuccess, callback::onError);
        }

        @Override
        public void createZigbeeGroup(String productId, String meshId, String name, ITuyaResultCallback<com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean> callback) {
            Reply.answer(callback, () -> {
                GroupBean group = Cloud.createGroup(homeId, name, productId, new ArrayList<>());
                group.setMeshId(meshId);
                com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean bean = new com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean();
                bean.setGroupId(group.getId());
                bean.setLocalId(Long.toHexString(group.getId() & 0xffff));
                return bean;
            }, callback::onSuccess, callback::onError);
        }

        @Override
        public void createCommonGroup(com.tuya.smart.home.sdk.builder.GroupCreateBuilder builder, ITuyaResultCallback<Long> callback) {
            Reply.answer(callback, () -> {
                GroupBean group = Cloud.createGroup(builder.getHomeId(), builder.getName(), builder.getProductId(), new ArrayList<>());
                group.setGroupType(builder.getGroupType());
                return group.getId();
            }, callback::onSuccess, callback::onError);
        }

        @Override
        public void queryDeviceListToAddGroup(long groupId, String productId, ITuyaResultCallback<List<com.tuya.smart.sdk.bean.GroupDeviceBean>> callback) {
            Reply.answer(callback, () -> groupCandidates(Cloud.home(homeId).getDeviceList(), groupId, productId), callback::onSuccess, callback::onError);
        }

        @Override
        public void queryZigbeeDeviceListToAddGroup(long groupId, String productId, String meshId, ITuyaResultCallback<List<com.tuya.smart.sdk.bean.GroupDeviceBean>> callback) {
            Reply.answer(callback, () -> groupCandidates(Cloud.meshDevices(meshId), groupId, productId), callback::onSuccess, callback::onError);
        }

        private static List<com.tuya.smart.sdk.bean.GroupDeviceBean> groupCandidates(List<DeviceBean> devices, long groupId, String productId) {
            GroupBean group = Cloud.cachedGroup(groupId);
            List<com.tuya.smart.sdk.bean.GroupDeviceBean> list = new ArrayList<>();
            for (DeviceBean d : devices) {
                if (productId != null && !productId.equals(d.getProductId())) {
                    continue;
                }
                com.tuya.smart.sdk.bean.GroupDeviceBean bean = new com.tuya.smart.sdk.bean.GroupDeviceBean();
                bean.setDeviceBean(d);
                bean.setProductId(d.getProductId());
                bean.setChecked(group != null && group.getDevIds().contains(d.getDevId()));
                bean.setOnline(Boolean.TRUE.equals(d.getIsOnline()));
                list.add(bean);
            }
            return list;
        }
    }

    private static final class RoomApi implements ITuyaRoom {
        private final long roomId;

        RoomApi(long roomId) {
            this.roomId = roomId;
        }

        @Override
        public void addDevice(String devId, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.moveDevice(roomId, devId); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void removeDevice(String devId, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.takeDeviceOut(roomId, devId); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void addGroup(long groupId, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.moveGroup(roomId, groupId); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void removeGroup(long groupId, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.takeGroupOut(roomId, groupId); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void updateRoom(String name, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.renameRoom(roomId, name); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void moveDevGroupListFromRoom(List<com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean> list, IResultCallback callback) {
            Reply.answer(callback, () -> {
                for (com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean entry : list) {
                    if (entry.getType() == com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager.HomeDataType.GROUP.getType()) {
                        Cloud.moveGroup(roomId, Long.parseLong(entry.getId()));
                    } else {
                        Cloud.moveDevice(roomId, entry.getId());
                    }
                }
                return null;
            }, v -> callback.onSuccess(), callback::onError);
        }
    }

    private static final class MemberApi implements ITuyaHomeMember {
        @Override
        public void queryMemberList(long homeId, ITuyaGetMemberListCallback callback) {
            Reply.answer(callback, () -> Cloud.members(homeId), callback::onSuccess, callback::onError);
        }

        @Override
        public void addMember(MemberWrapperBean member, ITuyaDataCallback<MemberBean> callback) {
            Reply.answer(callback, () -> {
                MemberBean added = Cloud.addMember(member.getHomeId(), member.getCountryCode(), member.getAccount(), member.getNickName(), member.getRole());
                added.setHeadPic(member.getHeadPic());
                return added;
            }, callback::onSuccess, callback::onError);
        }

        @Override
        public void saveAuthRoomList(long homeId, long memberId, List<Long> roomIds, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.setMemberRooms(homeId, memberId, roomIds); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void saveAuthSceneList(long homeId, long memberId, List<String> sceneIds, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.setMemberScenes(homeId, memberId, sceneIds); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void queryAuthRoomList(long homeId, long memberId, ITuyaDataCallback<List<Long>> callback) {
            Reply.answer(callback, () -> Cloud.memberRooms(memberId), callback::onSuccess, callback::onError);
        }

        @Override
        public void queryAuthSceneList(long homeId, long memberId, ITuyaDataCallback<List<String>> callback) {
            Reply.answer(callback, () -> Cloud.memberScenes(memberId), callback::onSuccess, callback::onError);
        }

        @Override
        public void removeMember(long memberId, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.removeMember(memberId); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void updateMember(MemberWrapperBean member, IResultCallback callback) {
            Reply.answer(callback, () -> {
                if (member.getAccount() != null) {
                    Cloud.linkAccount(member.getMemberId(), member.getCountryCode(), member.getAccount());
                }
                Cloud.updateMember(member.getMemberId(), member.isAdmin(), member.getRole(), member.getNickName());
                return null;
            }, v -> callback.onSuccess(), callback::onError);
        }
    }

    private static final class DeviceApi implements ITuyaDevice {
        private final String devId;
        private IDevListener listener;

        DeviceApi(String devId) {
            this.devId = devId;
        }

        private static List<IDevListener> listeners(String devId) {
            synchronized (devListeners) {
                List<IDevListener> list = devListeners.get(devId);
                return list == null ? new ArrayList<>() : new ArrayList<>(list);
            }
        }

        @Override
        public void registerDevListener(IDevListener l) {
            unRegisterDevListener();
            listener = l;
            synchronized (devListeners) {
                devListeners.computeIfAbsent(devId, k -> new ArrayList<>()).add(l);
            }
        }

        @Override
        public void unRegisterDevListener() {
            if (listener != null) {
                synchronized (devListeners) {
                    List<IDevListener> list = devListeners.get(devId);
                    if (list != null) {
                        list.remove(listener);
                    }
                }
                listener = null;
            }
        }

        private void dpUpdate(Map<String, Object> dps) {
            String json = JSON.toJSONString(dps);
            for (IDevListener l : listeners(devId)) {
                Reply.post(() -> l.onDpUpdate(devId, json));
            }
        }

        @Override
        public void publishDps(String dps, IResultCallback callback) {
            Reply.answer(callback, () -> {
                Map<String, Object> sent = new LinkedHashMap<>(JSONObject.parseObject(dps));
                Cloud.publishDps(devId, sent);
                return null;
            }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback) {
            publishDps(dps, callback);
        }

        @Override
        public void publishDps(String dps, String mode, IResultCallback callback) {
            publishDps(dps, callback);
        }

        /** The device reports the asked data points again; the listeners hear their values. */
        private void report(List<String> dpIds, IResultCallback callback) {
            Reply.answer(callback, () -> {
                DeviceBean device = Cloud.device(devId);
                if (!Boolean.TRUE.equals(device.getIsOnline())) {
                    throw new Cloud.Refusal("DEVICE_OFFLINE", "The device is offline");
                }
                Map<String, Object> values = new LinkedHashMap<>();
                for (String id : dpIds) {
                    if (device.getDps().containsKey(id)) {
                        values.put(id, device.getDps().get(id));
                    }
                }
                dpUpdate(values);
                return null;
            }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void getDp(String dpId, IResultCallback callback) {
            List<String> ids = new ArrayList<>();
            ids.add(dpId);
            report(ids, callback);
        }

        @Override
        public void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> dpIds, IResultCallback callback) {
            List<String> ids = new ArrayList<>();
            for (Integer id : dpIds) {
                ids.add(String.valueOf(id));
            }
            report(ids, callback);
        }

        @Override
        public void renameDevice(String name, IResultCallback callback) {
            Reply.answer(callback, () -> {
                Cloud.renameDevice(devId, name);
                for (IDevListener l : listeners(devId)) {
                    Reply.post(() -> l.onDevInfoUpdate(devId));
                }
                return null;
            }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void resetFactory(IResultCallback callback) {
            removeDevice(callback);
        }

        @Override
        public void removeDevice(IResultCallback callback) {
            Reply.answer(callback, () -> {
                Cloud.removeDevice(devId);
                return null;
            }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public boolean isMqttConnect() {
            return Cloud.session() != null;
        }

        @Override
        public void onDestroy() {
            unRegisterDevListener();
        }
    }
}
