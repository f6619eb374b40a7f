/*
 * Tracks how a smart scene's actions run, for display. getTaskWrappers builds one SceneTaskWrapper
 * per supported device or group action and records delay steps for the actions that follow them.
 * The constructor registers data-point listeners on each distinct device named by the actions:
 * plain, Bluetooth mesh or SIG mesh. A listener callback marks matching wrappers successful and
 * posts message 909 with the wrapper's index on the handler. taskWrappers, delayTimes and
 * delayedTasks are shared by getTaskWrappers, the listeners and the timeout checks, so listener
 * updates match nothing until getTaskWrappers has filled taskWrappers. onDestroy detaches the
 * listeners.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.main.model.ISceneExecuteModel;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.android.blemesh.api.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SceneExecuteModelImpl extends BaseModel implements ISceneExecuteModel {

    /**
     * The scene whose actions decide which listeners registerListeners creates; it must be
     * non-null, because the constructor reads its actions.
     */
    public SmartSceneBean sceneBean;

    /**
     * Mesh handles created by listenBlueMesh and listenSigMesh, kept so unregisterListeners can
     * detach their listeners.
     */
    public List<ITuyaBlueMeshDevice> blueMeshDevices = new ArrayList<>();
    /**
     * Plain device handles created by listenDevice, kept for unregisterListeners.
     */
    public List<ITuyaDevice> devices = new ArrayList<>();


    /**
     * Wrappers for the displayed actions, filled by getTaskWrappers; listener callbacks and
     * timeout checks iterate it, and a wrapper's index in it is the argument of message 909.
     */
    public List<SceneTaskWrapper> taskWrappers;

    /**
     * Looked up once in the constructor; every report call checks it for null before use.
     */
    public SceneMainService sceneMainService;
    /**
     * Delay in seconds for each entry of delayedTasks, at the same index.
     */
    public List<Integer> delayTimes = new ArrayList<>();
    public List<SceneTaskWrapper> delayedTasks = new ArrayList<>();


    public SceneExecuteModelImpl(Context context, SafeHandler handler, SmartSceneBean smartSceneBean) {
        super(context, handler);
        sceneBean = smartSceneBean;
        // taskWrappers is assigned before registerListeners, so a callback arriving before
        // getTaskWrappers iterates an empty list rather than null.
        sceneMainService = (SceneMainService) ServiceLocator.getInstance().findService(SceneMainService.class.getName());
        taskWrappers = new ArrayList<>();
        registerListeners();
    }

    @Override
    public void onDestroy() {
        // Detaches every listener registered in the constructor; the handle lists themselves are
        // kept.
        unregisterListeners();
    }


    @Override
    public boolean markTimedOutTasks() {
        boolean hasTimeout = false;
        if (taskWrappers != null) {
            for (SceneTaskWrapper taskWrapper : taskWrappers) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(taskWrapper.getEntityId());
                // A wrapper whose id resolves to no device bean, or to an offline device, is never
                // flagged; a wrapper flagged in an earlier call counts again, so the result is
                // true whenever any online device still lacks success.
                if (deviceBean != null && deviceBean.getIsOnline()) {
                    if (!taskWrapper.isExecuteSuccess()) {
                        taskWrapper.setTimeOut(true);
                        hasTimeout = true;
                    }
                }
            }
        }
        return hasTimeout;
    }

    @Override
    public void markDelayFinished(SceneTaskWrapper sceneTaskWrapper) {
        if (taskWrappers != null) {
            for (SceneTaskWrapper taskWrapper : taskWrappers) {
                // Both entity id and task id must match; every matching wrapper is flagged, not
                // only the first.
                if (TextUtils.equals(sceneTaskWrapper.getEntityId(), taskWrapper.getEntityId()) && TextUtils.equals(
                        sceneTaskWrapper.getId(), taskWrapper.getId())) {
                    taskWrapper.setDelayFinish(true);
                }
            }
        }
    }

    /**
     * Same rule as markTimedOutTasks, limited to wrappers for the given entity id.
     */
    @Override
    public boolean markTimedOutTasksOf(String entityId) {
        boolean hasTimeout = false;
        if (taskWrappers != null) {
            for (SceneTaskWrapper taskWrapper : taskWrappers) {
                if (TextUtils.equals(entityId, taskWrapper.getEntityId())) {
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(taskWrapper.getEntityId());
                    if (deviceBean != null && deviceBean.getIsOnline()) {
                        if (!taskWrapper.isExecuteSuccess()) {
                            taskWrapper.setTimeOut(true);
                            hasTimeout = true;
                        }
                    }
                }
            }
        }
        return hasTimeout;
    }

    @Override
    public void requestSceneDetail(String sceneId, SceneCacheDataManager.SceneDataDetailRequestListener requestListener) {
        // Delegates to the shared scene cache manager, which hands the result to requestListener.
        com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().requestSceneDetail(sceneId, requestListener);
    }

    /**
     * Delay seconds in the same order as the tasks returned by getDelayedTasks.
     */
    @Override
    public List<Integer> getDelayTimes() {
        return delayTimes;
    }

    @Override
    public String getSceneName() {
        return sceneBean.getName();
    }

    @Override
    public List<SceneTaskWrapper> getTaskWrappers(SmartSceneBean smartSceneBean, boolean refresh) {
        // The list is built when empty or when refresh is true, and the same list object is always
        // returned; a scene whose actions yield no wrappers is therefore scanned again on each
        // call.
        if (taskWrappers.isEmpty() || refresh) {
            if (refresh) {
                // Refresh clears all three lists together so delayTimes and delayedTasks are
                // rebuilt in step with taskWrappers.
                taskWrappers.clear();
                delayTimes.clear();
                delayedTasks.clear();
            }

            SceneTask sceneTask;
            SceneTaskWrapper taskWrapper;
            boolean hasDelay = false;
            int delayTime = 0;
            String delayStr = null;
            if (smartSceneBean != null) {
                List<SceneTask> sceneTasks = smartSceneBean.getActions();
                if (sceneTasks != null) {
                    for (Iterator<SceneTask> sceneTaskIterator = sceneTasks.iterator(); sceneTaskIterator.hasNext(); ) {
                        sceneTask = sceneTaskIterator.next();
                        // A delay action produces no wrapper; it is reported as successful at
                        // once, and its minutes and seconds become the pending delay for the next
                        // non-delay action.
                        if (TextUtils.equals(sceneTask.getActionExecutor(), "delay")) {
                            hasDelay = true;
                            if (sceneMainService != null) {
                                sceneMainService.reportActionResult(smartSceneBean.getId(), sceneTask, mContext, "delay", true, "unknow");
                            }
                            // Both properties are cast to String, so a non-string value throws
                            // ClassCastException.
                            String minutes = (String) sceneTask.getExecutorProperty().get("minutes");
                            String seconds = (String) sceneTask.getExecutorProperty().get("seconds");
                            if (!TextUtils.isEmpty(minutes) && !TextUtils.equals(minutes, "0")) {
                                delayStr = minutes + mContext.getString(ErrorStringRes.scene_time_unit_minute);
                            }
                            if (!TextUtils.isEmpty(seconds) && !TextUtils.equals(seconds, "0")) {
                                // Seconds are appended to the minute text only when minutes are
                                // non-zero; for example minutes "0" and seconds "30" give "30"
                                // plus the second unit, while "2" and "30" give "2", the minute
                                // unit, "30" and the second unit.
                                delayStr = (!TextUtils.isEmpty(minutes) && !TextUtils.equals(minutes, "0") ? delayStr : "")
                                        + seconds + mContext.getString(ErrorStringRes.scene_time_unit_second);
                            }
                            // For example, minutes "2" and seconds "30" give 2*60+30 = 150
                            // seconds; null or empty values count as 0, and a non-numeric value
                            // throws NumberFormatException.
                            delayTime = parseOrZero(minutes) * 60 + parseOrZero(seconds);
                        } else {
                            taskWrapper = new SceneTaskWrapper(sceneTask);
                            // Every wrapper starts unsuccessful; beacon devices, and mesh devices
                            // found online, are marked successful right here rather than by a
                            // listener.
                            taskWrapper.setExecuteSuccess(false);
                            taskWrapper.setExtraProperty(sceneTask.getExtraProperty());

                            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(taskWrapper.getEntityId());
                            if (deviceBean != null) {
                                taskWrapper.setDevIconUrl(deviceBean.getIconUrl());
                                // A name already present on the task takes priority over the
                                // device's own name.
                                if (TextUtils.isEmpty(taskWrapper.getEntityName())) {
                                    taskWrapper.setEntityName(deviceBean.getName());
                                }
                                if (deviceBean.getProductBean().isBeacon()) {
                                    taskWrapper.setExecuteSuccess(true);
                                }
                                if (deviceBean.isBleMesh()) {
                                    // Mesh devices take their online state from MeshDeviceUtils;
                                    // other devices use the bean's own online flag.
                                    boolean isOnline = MeshDeviceUtils.isMeshDeviceOnline(deviceBean);
                                    taskWrapper.setOnline(isOnline);
                                    if (isOnline) {
                                        taskWrapper.setExecuteSuccess(true);
                                    }
                                } else {
                                    taskWrapper.setOnline(deviceBean.getIsOnline());
                                }
                            } else {
                                // No device bean was found; the empty icon URL may still be
                                // replaced by a group icon below.
                                taskWrapper.setDevIconUrl("");
                            }
                            // Group-issue and forward actions are reported as successful at once,
                            // and their entity id is parsed as a numeric group id, so a
                            // non-numeric id throws NumberFormatException.
                            if (TextUtils.equals(taskWrapper.getActionExecutor(), "deviceGroupDpIssue") || TextUtils
                                    .equals(taskWrapper.getActionExecutor(), "kafkaForward")) {
                                if (sceneMainService != null) {
                                    sceneMainService.reportActionResult(smartSceneBean.getId(), sceneTask, mContext, "group", true, "unknow");
                                }
                                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(sceneTask.getEntityId()));
                                if (groupBean != null && groupBean.getIconUrl() != null) {
                                    taskWrapper.setDevIconUrl(groupBean.getIconUrl());
                                }
                            }

                            // once a delay has been seen, every following task is marked as delayed
                            if (hasDelay && !sceneTask.isDevDelMark()) {
                                // delayTimes and delayedTasks each gain one entry here, which
                                // keeps them aligned by index; a delayed wrapper enters
                                // delayedTasks even when the filter below keeps it out of
                                // taskWrappers.
                                taskWrapper.setDelay(true);
                                taskWrapper.setDeleyTime(delayStr);
                                delayTimes.add(delayTime);

                                delayedTasks.add(taskWrapper);
                            }
                            // Only executors that the ActionRegistry supports, not marked deleted,
                            // and not app-push or mobile-voice actions are listed for display.
                            if (ActionRegistry.getInstance().isSupportedExecutor(taskWrapper.getActionExecutor()) && !sceneTask.isDevDelMark() && !TextUtils
                                    .equals(taskWrapper.getActionExecutor(), "appPushTrigger") && !TextUtils
                                    .equals(taskWrapper.getActionExecutor(), "mobileVoiceSend") && !TextUtils
                                    .equals(taskWrapper.getActionExecutor(), "mobileVoiceSend")) {
                                taskWrappers.add(taskWrapper);
                            }
                            // The pending text and seconds apply to one action only; later actions
                            // still get the delay flag, but with null text and 0 seconds, until
                            // another delay action sets them again.
                            delayTime = 0;
                            delayStr = null;
                        }
                    }
                }
            }
        }
        return taskWrappers;
    }

    private static int parseOrZero(String value) {
        // Null or empty gives 0; any other text goes to Integer.parseInt, which throws on
        // non-numeric input.
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    /**
     * Registers a data-point listener on one plain device and keeps the handle in devices. Every
     * report from this listener refers to sceneTask, the action that caused the registration.
     */
    public final void listenDevice(final String sceneId, final SceneTask sceneTask, final String devId) {
        final ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(devId);
        device.registerDevListener(new IDevListener() {

            @Override
            public void onDpUpdate(String devId, String dpStr) {
                L.e("DPUPDATE", "devId:" + devId + ":" + dpStr);
                // For a non-empty update, each wrapper whose entity id equals devId becomes
                // successful and its index is posted as message 909; each other wrapper triggers a
                // failure report, so one update can report failure several times.
                for (SceneTaskWrapper taskWrapper : taskWrappers) {
                    if (taskWrapper.getEntityId().equals(devId) && !TextUtils.isEmpty(dpStr)) {
                        taskWrapper.setExecuteSuccess(true);
                        if (sceneMainService != null) {
                            sceneMainService.reportActionResult(sceneId, sceneTask, mContext, "device", true, "unknow");
                        }
                        mHandler.sendMessage(MessageFactory.getMessage(909, taskWrappers.indexOf(taskWrapper)));
                    } else {
                        if (sceneMainService != null) {
                            sceneMainService.reportActionResult(sceneId, sceneTask, mContext, "device", false, "unknow");
                        }
                    }
                }
            }

            // Online changes are ignored here; online state is read when wrappers are built and
            // when timeouts are checked.
            @Override
            public void onStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }

            @Override
            public void onRemoved(String devId) {

            }
        });
        devices.add(device);
    }

    /**
     * Listens on a whole Bluetooth mesh by its mesh id. Updates carry a node id, so each wrapper
     * is matched through its device bean's node id.
     */
    public final void listenBlueMesh(final String sceneId, final SceneTask sceneTask, final String devId) {
        final ITuyaBlueMeshDevice device = TuyaHomeSdk.newBlueMeshDeviceInstance(devId);
        device.registerMeshDevListener(new IMeshDevListener() {

            @Override
            public void onDpUpdate(String nodeId, String dps, boolean fromLocal) {
                L.e("DPUPDATE_MESH", "devId:" + nodeId + ":" + dps + ":" + fromLocal);
                for (SceneTaskWrapper taskWrapper : taskWrappers) {
                    String entityId = taskWrapper.getEntityId();
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
                    // A wrapper matches only if its device bean exists, has this node id and the
                    // update is non-empty; matches are reported with the "mesh" tag.
                    if (deviceBean != null && TextUtils.equals(deviceBean.getNodeId(), nodeId) && !TextUtils.isEmpty(dps)) {
                        if (sceneMainService != null) {
                            sceneMainService.reportActionResult(sceneId, sceneTask, mContext, "device", true, "mesh");
                        }
                        taskWrapper.setExecuteSuccess(true);
                        mHandler.sendMessage(MessageFactory.getMessage(909, taskWrappers.indexOf(taskWrapper)));
                    } else {
                        if (sceneMainService != null) {
                            sceneMainService.reportActionResult(sceneId, sceneTask, mContext, "device", false, "mesh");
                        }
                    }
                }
            }

            @Override
            public void onStatusChanged(List<String> onlineDevIdList, List<String> offlineDevIdList, String meshId) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onRawDataUpdate(byte[] hex) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }

            @Override
            public void onRemoved(String devId) {

            }
        });
        blueMeshDevices.add(device);
    }

    /**
     * Same matching as listenBlueMesh, but for a SIG mesh instance and reported with the "sigmesh"
     * tag; the handle also goes into blueMeshDevices.
     */
    public final void listenSigMesh(final String sceneId, final SceneTask sceneTask, final String devId) {
        final ITuyaBlueMeshDevice device = TuyaHomeSdk.newSigMeshDeviceInstance(devId);
        device.registerMeshDevListener(new IMeshDevListener() {

            @Override
            public void onDpUpdate(String nodeId, String dps, boolean fromLocal) {
                L.e("DPUPDATE_SIGMESH", "devId:" + nodeId + ":" + dps + ":" + fromLocal);
                for (SceneTaskWrapper taskWrapper : taskWrappers) {
                    String entityId = taskWrapper.getEntityId();
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
                    if (deviceBean != null && TextUtils.equals(deviceBean.getNodeId(), nodeId) && !TextUtils.isEmpty(dps)) {
                        taskWrapper.setExecuteSuccess(true);
                        if (sceneMainService != null) {
                            sceneMainService.reportActionResult(sceneId, sceneTask, mContext, "device", true, "sigmesh");
                        }
                        mHandler.sendMessage(MessageFactory.getMessage(909, taskWrappers.indexOf(taskWrapper)));
                    } else {
                        if (sceneMainService != null) {
                            sceneMainService.reportActionResult(sceneId, sceneTask, mContext, "device", false, "sigmesh");
                        }
                    }
                }
            }

            @Override
            public void onStatusChanged(List<String> onlineDevIdList, List<String> offlineDevIdList, String meshId) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onRawDataUpdate(byte[] hex) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }

            @Override
            public void onRemoved(String devId) {

            }
        });
        blueMeshDevices.add(device);
    }


    /**
     * Tasks flagged as delayed by getTaskWrappers, in scene order.
     */
    @Override
    public List<SceneTaskWrapper> getDelayedTasks() {
        return delayedTasks;
    }


    /**
     * Registers one listener per distinct entity id among the actions, skipping group-issue
     * actions and ids with no device bean. Mesh listeners are keyed by entity id, so two devices
     * in one mesh each add their own listener on the same mesh id.
     */
    public final void registerListeners() {
        List<SceneTask> actions = sceneBean.getActions();
        List<String> ids = new ArrayList<>();
        if (actions != null) {
            for (SceneTask task : actions) {
                String entityId = task.getEntityId();
                if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                    continue;
                }
                // A null entity id is looked up as the empty string.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(TextUtils.isEmpty(entityId) ? "" : entityId);
                if (deviceBean != null) {
                    if (!ids.contains(entityId)) {
                        if (deviceBean.isBleMesh()) {
                            if (deviceBean.isBlueMesh()) {
                                listenBlueMesh(sceneBean.getId(), task, deviceBean.getMeshId());
                            } else if (deviceBean.isSigMesh()) {
                                listenSigMesh(sceneBean.getId(), task, deviceBean.getMeshId());
                            }
                        } else {
                            listenDevice(sceneBean.getId(), task, entityId);
                        }
                        // The id is recorded even for a mesh device that is neither Bluetooth nor
                        // SIG mesh and so got no listener.
                        ids.add(entityId);
                    }

                }
            }
        }
    }

    public final void unregisterListeners() {
        if (!devices.isEmpty()) {
            for (ITuyaDevice device : devices) {
                // Each handle is detached once per call; the lists are not cleared, so a second
                // call repeats the unregister calls.
                device.unRegisterDevListener();
            }
        }
        if (!blueMeshDevices.isEmpty()) {
            for (ITuyaBlueMeshDevice meshDevice : blueMeshDevices) {
                meshDevice.unRegisterMeshDevListener();
            }
        }
    }
}
