/*
 * Base model for editing one smart scene: it holds the scene bean being edited and reads its
 * conditions and actions from the current scene in SceneCacheManager. It sends the scene to the
 * cloud through SceneApi or TuyaHomeSdk, to save, modify, create, save or remove a recommended
 * scene, delete or enable. Each asynchronous result is passed on through the static send helpers,
 * which forward an event id and a payload or error to BaseModel's resultSuccess or resultError.
 * For ZigBee local scenes, startLocalConfig or configLocalScene fills successTasks and failTasks,
 * and retryTasks later resends the failed tasks. All three use the local scene kept by
 * ZigBeeLocalSceneHolder, which onDestroy releases.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeConfigLocalSceneCallback;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneIdBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.WiserSpotPriceManager;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.edit.model.IBaseSceneModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SceneEditModel extends BaseModel implements IBaseSceneModel {
    /**
     * Set once in the constructor from the subclass's createBeanMap.
     */
    public Map<String, SmartSceneBean> sceneBeanMap;
    /**
     * successTasks and failTasks are cleared and refilled by each local-config callback, then
     * updated in place by retryTasks. The static getters return these same list objects.
     */
    public List<SceneTask> successTasks = new ArrayList<>();
    public List<SceneTask> failTasks = new ArrayList<>();
    /**
     * Created in the constructor and shut down in onDestroy; saveWithDeviceIds, saveScene and the
     * spot-price manager calls go through it.
     */
    public SceneApi sceneBusiness;
    /**
     * Its id is what addCondition, removeTask, updateTask, deleteScene and the recommended-scene
     * calls act on. modifyScene replaces it with a bean built from the server's reply.
     */
    public SmartSceneBean sceneBean;
    public StatService statService;
    /**
     * Starts empty and is only handed out by getPendingTasks; this class never fills it.
     */
    public List<SceneTask> pendingTasks = new ArrayList<>();
    /**
     * Set by markEdited, removeTask and updateTask and read by isEdited; nothing here resets it to
     * false.
     */
    public boolean tasksEdited = false;
    /**
     * Set by condition and task edits, markModified and modifyScene; never cleared here.
     */
    public boolean modified = false;
    public List<PreCondition> preConditions;


    /**
     * The assignments run in a fixed order: statService first, then the subclass-supplied bean and
     * map, then the network client.
     */
    public SceneEditModel(Context context, SafeHandler handler) {
        super(context, handler);
        // May come back null; saveScene and createScene check for null before logging an event
        // with it.
        statService = (StatService) ServiceLocator.getInstance().getService(StatService.class.getName());
        preConditions = new ArrayList<>();
        // createInitialBean and createBeanMap are overridden calls made from this constructor, so
        // they run before the subclass's own field initializers.
        sceneBean = createInitialBean();
        sceneBeanMap = createBeanMap();
        sceneBusiness = new SceneApi();
    }

    /**
     * Runs during SceneEditModel's constructor, so an implementation must not depend on instance
     * fields declared in the subclass.
     */
    public abstract SmartSceneBean createInitialBean();

    public abstract Map<String,SmartSceneBean> createBeanMap();

    @Override
    public boolean isDeviceScene() {
        return false;
    }

    @Override
    public void setTop(boolean enabled) {
        sceneBean.setTop(enabled);
    }

    @Override
    public void setMatchType(int matchType) {
        sceneBean.setMatchType(matchType);
    }


    @Override
    public List<SceneCondition> getConditions(){
        // Reads the cache's current scene rather than the sceneBean field, so the two must refer
        // to the same scene for edits to line up.
        SmartSceneBean sceneBean = SceneCacheManager.getInstance().getCurrentScene();
        List<SceneCondition> conditions = sceneBean.getConditions();
        // A null list is replaced by a fresh empty list that is not attached to the scene, so
        // adding to it changes nothing in the cache.
        return conditions==null ? new ArrayList<SceneCondition>() : conditions;
    }

    @Override
    public List<SceneCondition> getConditionsList() {
        return getConditions();
    }

    /** Puts the condition at that position (or at the end) of the scene being edited. */
    @Override
    public void addCondition(SceneCondition condition, int position) {
        modified = true;
        // The condition is written into the cache by the edited bean's id, while getConditions
        // reads the cache's current scene.
        SceneCacheManager.getInstance().addCondition(sceneBean.getId(), condition, position);
    }

    @Override
    public void setSceneName(String name) {
        sceneBean.setName(name);
    }

    /** A model over a scene that exists; the new-scene model says no. */
    @Override
    public boolean isEditMode() {
        return true;
    }

    @Override
    public boolean isRecommended() {
        return sceneBean.isRecommended();
    }

    @Override
    public boolean hasUnsupportedAction() {
        return false;
    }

    @Override
    public void removeCondition(SceneCondition condition, int position) {
        modified = true;
        // Removes straight from the current scene's live list. A position equal to or past the
        // list size, or a null list, leaves the scene unchanged.
        SmartSceneBean smartSceneBean = SceneCacheManager.getInstance().getCurrentScene();
        List<SceneCondition> mConditions = smartSceneBean.getConditions();
        if (mConditions != null && mConditions.size() > position)
            mConditions.remove(position);
    }

    @Override
    public String getSceneName() {
        // A null name becomes an empty string, so callers never see null here.
        return sceneBean.getName() == null ? "" : sceneBean.getName();
    }

    @Override
    public boolean isTop() {
        return sceneBean.isTop();
    }

    @Override
    public String getBackground() {
        return sceneBean.getBackground();
    }

    @Override
    public int getMatchType() {
        return sceneBean.getMatchType();
    }

    @Override
    public boolean isEdited() {
        return tasksEdited;
    }

    @Override
    public void markEdited() {
        tasksEdited = true;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void markModified() {
        modified = true;
    }

    @Override
    public SmartSceneBean getSceneBean() {
        return sceneBean;
    }

    @Override
    public void saveWithDeviceIds(final SmartSceneBean smartSceneBean, final String oldSceneId) {
        // The loading dialog stays up through the group allocation. saveScene shows it again and
        // its callbacks hide it; an allocation failure hides it here.
        LoadingDialogUtils.showLoading(mContext);
        List<SceneTask> actions = smartSceneBean.getActions();
        final List<SceneTask> finalActions = actions;
        // Distinct mesh ids of the devices behind supported actions. For example, three such
        // actions on devices in meshes A, A and B give [A, B].
        final List<String> gids = new ArrayList<>();
        for (int i = 0; i < actions.size(); i++) {
            SceneTask sceneTask = actions.get(i);
            // Only actions whose executor ActionRegistry supports, and whose entity id resolves to
            // a known device, add a mesh id. Other actions still get ids in the callback below.
            if (ActionRegistry.getInstance().isSupportedExecutor(sceneTask.getActionExecutor())) {
                String devId = sceneTask.getEntityId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null) {
                    String gid = deviceBean.getMeshId();
                    if (!gids.contains(gid)) {
                        gids.add(gid);
                    }
                }
            }
        }
        // One SceneIdBean per requested mesh is expected back. If the list is empty, no action
        // gets ids, but saveScene still runs.
        sceneBusiness.allocSceneGroups(gids, new Business.ResultListener<ArrayList<SceneIdBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<SceneIdBean> sceneIdBeans, String apiName) {
                LoadingDialogUtils.hideLoading();
                // A null response sends error event 1103 with null code and message.
                sendSaveError(SceneEditModel.this, 1103, businessResponse == null ? null : businessResponse.getErrorCode(), businessResponse == null ? null : businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<SceneIdBean> sceneIdBeans, String apiName) {
                // Each bean's gwId is one of the requested mesh ids. An action on a device of one of
                // those meshes takes that mesh's gwId, sid and gid; any other action keeps the last
                // bean's.
                for (int i = 0; i < sceneIdBeans.size(); i++) {
                    SceneIdBean bean = sceneIdBeans.get(i);
                    for (int j = 0; j < finalActions.size(); j++) {
                        SceneTask sceneTask = finalActions.get(j);
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(sceneTask.getEntityId());
                        // Example: meshes [A, B] with beans returned in that order. An action on a
                        // mesh A device is skipped for bean B and keeps A's ids. An action with no
                        // known device is rewritten by both beans and ends with B's ids.
                        if (deviceBean != null && gids.contains(deviceBean.getMeshId()) && !TextUtils.equals(deviceBean.getMeshId(), bean.getGwId())) {
                            continue;
                        }
                        Map<String, Object> map = sceneTask.getExtraProperty();
                        if (map == null) {
                            // Actions without extra properties get a new map, so the three keys
                            // can always be written.
                            map = new HashMap<>();
                        }
                        map.put("gwId", bean.getGwId());
                        map.put("sid", bean.getSid());
                        map.put("gid", bean.getGid());
                        sceneTask.setExtraProperty(map);

                    }
                }
                // Called only after ids are assigned, so the saved actions carry gwId, sid and
                // gid.
                saveScene(smartSceneBean, oldSceneId);
            }
        });
    }

    @Override
    public void saveScene(final SmartSceneBean smartBean, String oldSceneId){
        // The spot-price manager prepares the bean before the condition check below and before the
        // request body is built.
        WiserSpotPriceManager.INSTANCE.prepareScene(smartBean);
        LoadingDialogUtils.showLoading(mContext);
        // A scene whose only condition has entity type 99 is sent with null conditions. This
        // modifies the caller's bean as well.
        if (smartBean.getConditions() != null && smartBean.getConditions().size() == 1 && smartBean.getConditions().get(0).getEntityType() == 99) {
            smartBean.setConditions(null);
        }

        // The request body is built from the bean as it stands after the condition was stripped.
        // The second argument is always null here.
        SceneBean sceneBean = SceneBean.createSceneBean(smartBean.getName(),null, smartBean.isTop(), smartBean.getBackground(), smartBean.getCoverColor(), smartBean.getCoverIcon(), smartBean.getConditions(), smartBean.getActions(), smartBean.getPreConditions(), smartBean.getMatchType());

        // oldSceneId, as received by this method, is passed with the home id from SceneTaskUtils.
        sceneBusiness.saveScene(SceneTaskUtils.getHomeId(), oldSceneId, sceneBean, new Business.ResultListener<SceneBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, SceneBean sceneBean, String apiName) {
                LoadingDialogUtils.hideLoading();
                // With no response object the error event carries no code or message.
                if (businessResponse == null) {
                    sendSaveError(SceneEditModel.this, 1103, null, null);
                    return;
                }
                sendSaveError(SceneEditModel.this, 1103, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SceneBean newSceneBean, String apiName) {
                LoadingDialogUtils.hideLoading();
                WiserSpotPriceManager.INSTANCE.onSceneSaved(newSceneBean.getId(), sceneBusiness);
                // The cache is updated with the locally edited bean, while the success event
                // carries the server's returned bean.
                SceneCacheManager.getInstance().updateScene(smartBean);
                sendSaveSuccess(SceneEditModel.this, 1102, newSceneBean);
                if (getStatService(SceneEditModel.this) != null) {
                    getStatService(SceneEditModel.this).event("3dc882b1117ac292453db90538944c24");
                }
                // Conditions for SceneTaskUtils come from the server's reply, not from the local
                // bean.
                List<SceneCondition> mConditions = newSceneBean.getConditions();
                SceneTaskUtils.cacheConditions(mConditions);
            }
        });

    }

    @Override
    public void modifyScene(final SmartSceneBean smartBean) {

        // Same single type-99 condition rule as saveScene, but here it runs before prepareScene,
        // not after.
        if (smartBean.getConditions() != null && smartBean.getConditions().size() == 1 && smartBean.getConditions().get(0).getEntityType() == 99) {
            smartBean.setConditions(null);
        }
        WiserSpotPriceManager.INSTANCE.prepareScene(smartBean);
        // A new SceneBean is copied field by field from the smart bean. setStickyOnTop is written
        // twice with the same value.
        SceneBean modifyBean = new SceneBean();
        modifyBean.setActions(smartBean.getActions());
        modifyBean.setBackground(smartBean.getBackground());
        modifyBean.setCode(smartBean.getCode());
        // Null conditions and preconditions are sent as empty lists, never as null.
        modifyBean.setConditions(smartBean.getConditions()==null ? new ArrayList<SceneCondition>() : smartBean.getConditions());
        modifyBean.setEnabled(smartBean.isEnabled());
        modifyBean.setStickyOnTop(smartBean.isTop());
        modifyBean.setId(smartBean.getId());
        modifyBean.setName(smartBean.getName());
        modifyBean.setMatchType(smartBean.getMatchType());
        modifyBean.setBoundForPanel(smartBean.isBoundForPanel());
        modifyBean.setPreConditions(smartBean.getPreConditions()==null ? new ArrayList<PreCondition>() : smartBean.getPreConditions());
        modifyBean.setNewLocalScene(smartBean.isNewLocalScene());
        modifyBean.setLocalLinkage(smartBean.isLocalLinkage());
        modifyBean.setStickyOnTop(smartBean.isTop());
        modifyBean.setCoverIcon(smartBean.getCoverIcon());
        modifyBean.setDisplayColor(smartBean.getCoverColor());
        modifyBean.setDisableTime(smartBean.getDisableTime());
        // Set before the request, so the model counts as modified even if the SDK reports an
        // error.
        modified = true;
        // Unlike saveScene and createScene, no loading dialog is shown for this request.
        TuyaHomeSdk.newSceneInstance(modifyBean.getId()).modifyScene(modifyBean,new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean bean) {
                SmartSceneBean saveBean = new SmartSceneBean(bean);
                SceneCacheManager.getInstance().updateScene(saveBean);
                sendModifySuccess(SceneEditModel.this, 1106, saveBean);
                // The field is replaced only after the cache update and event 1106, so later
                // deleteScene or recommended calls use the server's version.
                sceneBean = saveBean;
            }

            @Override
            public void onError(String errorCode, String error) {
                sendModifyError(SceneEditModel.this, 1107,errorCode, error);
            }
        });
    }


    @Override
    public void createScene(final SmartSceneBean smartBean) {
        // Here the single type-99 condition is also cleared, and the scene is forced to enabled,
        // before it is created.
        if (smartBean.getConditions() != null && smartBean.getConditions().size() == 1 && smartBean.getConditions().get(0).getEntityType() == 99) {
            smartBean.setConditions(null);
            smartBean.setEnabled(true);
        }

        WiserSpotPriceManager.INSTANCE.prepareScene(smartBean);
        LoadingDialogUtils.showLoading(mContext);
        // Null preconditions are sent as an empty list; conditions go as they are, possibly null
        // after the rule above.
        TuyaHomeSdk.getSceneManagerInstance().createScene(SceneTaskUtils.getHomeId(),
                smartBean.getName() ,
                smartBean.isTop(),
                smartBean.getBackground(),
                smartBean.getCoverColor(),
                smartBean.getCoverIcon(),
                smartBean.getConditions(),
                smartBean.getActions(),
                smartBean.getPreConditions()==null ? new ArrayList<PreCondition>() :smartBean.getPreConditions(),
                smartBean.getMatchType(),
                new ITuyaResultCallback<SceneBean>() {

            @Override
            public void onSuccess(SceneBean newSceneBean) {
                LoadingDialogUtils.hideLoading();
                WiserSpotPriceManager.INSTANCE.onSceneSaved(newSceneBean.getId(), sceneBusiness);
                // As in saveScene, the cache receives the local bean, and event 1102 carries the
                // newly created server bean.
                SceneCacheManager.getInstance().updateScene(smartBean);
                sendCreateSuccess(SceneEditModel.this, 1102, newSceneBean);
                if (getStatService(SceneEditModel.this) != null) {
                    getStatService(SceneEditModel.this).event("3dc882b1117ac292453db90538944c24");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialogUtils.hideLoading();
                sendCreateError(SceneEditModel.this, 1103,errorCode, errorMessage);
            }
        });

        SceneBean.createSceneBean(smartBean.getName(),null, smartBean.isTop(), smartBean.getBackground(), smartBean.getCoverColor(), smartBean.getCoverIcon(), smartBean.getConditions(), smartBean.getActions(), smartBean.getPreConditions(), smartBean.getMatchType());

    }


    @Override
    public void saveRecommendedScene(SmartSceneBean smartBean) {
        if (smartBean.getConditions() != null && smartBean.getConditions().size() == 1 && smartBean.getConditions().get(0).getEntityType() == 99) {
            smartBean.setConditions(null);
        }
        // This local shadows the sceneBean field. The success callback captures this local, so
        // event 1102 carries the bean built here.
        SceneBean sceneBean = new SceneBean();
        sceneBean.setActions(smartBean.getActions());
        sceneBean.setBackground(smartBean.getBackground());
        sceneBean.setCode(smartBean.getCode());
        // Unlike modifyScene, null conditions and preconditions are passed on as null here.
        sceneBean.setConditions(smartBean.getConditions());
        sceneBean.setEnabled(smartBean.isEnabled());
        sceneBean.setStickyOnTop(smartBean.isTop());
        sceneBean.setId(smartBean.getId());
        sceneBean.setName(smartBean.getName());
        sceneBean.setMatchType(smartBean.getMatchType());
        sceneBean.setBoundForPanel(smartBean.isBoundForPanel());
        sceneBean.setPreConditions(smartBean.getPreConditions());
        sceneBean.setNewLocalScene(smartBean.isNewLocalScene());
        sceneBean.setLocalLinkage(smartBean.isLocalLinkage());
        sceneBean.setStickyOnTop(smartBean.isTop());
        sceneBean.setDisplayColor(smartBean.getCoverColor());
        sceneBean.setCoverIcon(smartBean.getCoverIcon());

        // The scene id must parse as a decimal long. Otherwise Long.parseLong throws
        // NumberFormatException before any request is made.
        TuyaHomeSdk.getSceneManagerInstance().recommendSceneSave(SceneTaskUtils.getHomeId(), Long.parseLong(sceneBean.getId()),sceneBean,new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                sendRecommendSaveError(SceneEditModel.this, 1103,errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                sendRecommendSaveSuccess(SceneEditModel.this, 1102, sceneBean);
            }
        });

    }

    @Override
    public void deleteScene() {
        // Deletes the scene held in the sceneBean field, whose id is set by the subclass or by a
        // successful modifyScene.
        TuyaHomeSdk.newSceneInstance(sceneBean.getId()).deleteScene(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                sendDeleteError(SceneEditModel.this, 1105, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                // After the SDK succeeds, the order is: spot-price cleanup through sceneBusiness,
                // cache removal, then event 1104 with the field's bean.
                WiserSpotPriceManager.INSTANCE.onSceneDeleted(sceneBean.getId(), sceneBusiness);
                SceneCacheManager.getInstance().removeScene(sceneBean.getId());
                sendDeleteSuccess(SceneEditModel.this, 1104, sceneBean);
            }
        });
    }

    @Override
    public void removeRecommendedScene() {
        // Same numeric-id rule as saveRecommendedScene. The third argument is passed as null.
        TuyaHomeSdk.getSceneManagerInstance().recommendSceneRemove(SceneTaskUtils.getHomeId(), Long.parseLong(sceneBean.getId()), null, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                sendRecommendRemoveError(SceneEditModel.this, 1105, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                // Success reuses event id 1104, the same id deleteScene uses.
                sendRemoveSuccess(SceneEditModel.this, 1104, sceneBean);
            }
        });
    }


    @Override
    public void enableScene(final String id) {
        // The id given is used both to get the scene instance and as the argument to enableScene;
        // success event 1121 carries that id.
        TuyaHomeSdk.newSceneInstance(id).enableScene(id, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                sendEnableError(SceneEditModel.this, 1122,errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                sendEnableSuccess(SceneEditModel.this, 1121, id);
            }
        });
    }

    @Override
    public void loadConditionFlags() {
        // Asks for all conditions for this home in the current region, passing an empty string as
        // the third argument.
        TuyaHomeSdk.getSceneManagerInstance().getConditionListAll(SceneTaskUtils.getHomeId(), RegionUtil.getRegion().getValue(), "", new ITuyaResultCallback<List<ConditionListBean>>() {
            @Override
            public void onSuccess(List<ConditionListBean> result) {
                Map<String, Object> extra = new HashMap<>();
                // Both flags start false and are set by scanning entity types: 9 sets the first
                // flag, 11 sets the second.
                boolean existFaceDetect = false;
                boolean existDoorReconition = false;
                if (result != null) {
                    for (ConditionListBean bean : result) {
                        // The continue just skips the type 11 check; a condition has only one
                        // entity type.
                        if (bean.getEntityType() == 9) {
                            existFaceDetect = true;
                            continue;
                        }

                        if (bean.getEntityType() == 11) {
                            existDoorReconition = true;
                        }

                    }
                }
                // Both keys are always put, so a null result still sends event 1120 with both
                // flags false.
                extra.put("extra_exist_faceDetect", existFaceDetect);
                extra.put("extra_exist_doorreconition",existDoorReconition);
                sendConditionsFlags(SceneEditModel.this, 1120,extra);
            }

            // No event is sent on error.
            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public List<SceneTask> getActions() {
        // Returns the current scene's live list, so changing it changes the cached scene.
        // updateTask depends on this.
        SmartSceneBean sceneBean = SceneCacheManager.getInstance().getCurrentScene();
        List<SceneTask> tasks = sceneBean.getActions();
        if (tasks != null) {
            return tasks;
        }
        return new ArrayList<>();
    }

    @Override
    public List<SceneTask> getActionsList() {
        return getActions();
    }


    @Override
    public List<SceneCondition> getConditionsByEntityId(String deviceId) {
        // Collects only conditions with entity type 9 whose entity id equals deviceId; an empty
        // list is returned when there are none.
        ArrayList<SceneCondition> sceneConditions = new ArrayList<>();
        SmartSceneBean sceneBean = SceneCacheManager.getInstance().getCurrentScene();
        List<SceneCondition> allConditions = sceneBean.getConditions();
        if (allConditions != null) {
            for (SceneCondition condition : allConditions) {
                if (condition.getEntityType() == 9 && condition.getEntityId().equals(deviceId)) {
                    sceneConditions.add(condition);
                }
            }
        }
        return sceneConditions;
    }

    @Override
    public void removeTask(final SceneTask task,int pos) {
        // Both flags are set before the cache removes the task at that position from the edited
        // scene.
        markEdited();
        modified=true;
        SceneCacheManager.getInstance().removeTask(sceneBean.getId() ,pos);
    }

    /** Replaces the action at that position of the scene being edited. */
    @Override
    public void updateTask(SceneTask task, int pos) {
        markEdited();
        modified = true;
        // tasks is the live list from getActions, so set() updates the cached scene in place.
        List<SceneTask> tasks = getActions();
        // Example: with three actions, pos 1 replaces the second action, while pos 3 or -1 appends
        // through the cache. With no action list at all, every position appends.
        if (pos >= 0 && pos < tasks.size()) {
            tasks.set(pos, task);
        } else {
            SceneCacheManager.getInstance().addTask(sceneBean.getId(), task);
        }
    }

    @Override
    public List<SceneTask> getPendingTasks() {
        // Returns the field itself, so callers share and can change it.
        return pendingTasks;
    }

    @Override
    public void onDestroy() {
        // Also releases the holder's local scene, so retryTasks needs startLocalConfig or
        // configLocalScene to run again first.
        sceneBusiness.onDestroy();
        ZigBeeLocalSceneHolder.releaseLocalScene();
    }

    @Override
    public void startLocalConfig(final List<SceneTask> tasks) {
        // The holder gets a copy, while the callback below removes from the caller's own list.
        List<SceneTask> tasksCopy = new ArrayList<>();
        tasksCopy.addAll(tasks);
        // An empty list goes in the first position and the copied tasks in the second.
        ZigBeeLocalSceneHolder.createLocalScene(new ArrayList<>(), tasksCopy);
        // After removeAll below, tasks holds only the tasks that failed, and those are what go into
        // failTasks.
        ZigBeeLocalSceneHolder.getLocalScene().startConfigLocalScene(new ITuyaZigBeeConfigLocalSceneCallback() {
            @Override
            public void onLocalSceneConfigSuccess(List<SceneTask> successList, Map<String, Integer> errorCode) {
                Map<String, Object> result = new HashMap<>();
                // Removes succeeded tasks from the caller's list, changing it. What remains is
                // taken as failed.
                tasks.removeAll(successList);
                // Both lists are cleared before being refilled, so results from earlier runs or
                // retries are replaced, not merged.
                getSuccessTasks(SceneEditModel.this).clear();
                getFailTasks(SceneEditModel.this).clear();
                getSuccessTasks(SceneEditModel.this).addAll(successList);
                getFailTasks(SceneEditModel.this).addAll(tasks);
                result.put("sucTasks", getSuccessTasks(SceneEditModel.this));
                result.put("failTasks", getFailTasks(SceneEditModel.this));
                sendTasksUpdated(SceneEditModel.this, 1110, result);
            }
        });
    }

    @Override
    public void configLocalScene(final List<SceneTask> needAddSceneTasks,final List<SceneTask> needDeleteSceneTasks) {
        // The holder gets copies, while the callback removes items from the caller's lists and
        // from successList.
        List<SceneTask> addTasks = new ArrayList<>();
        addTasks.addAll(needAddSceneTasks);
        List<SceneTask> deleteTasks = new ArrayList<>();
        deleteTasks.addAll(needDeleteSceneTasks);
        ZigBeeLocalSceneHolder.createLocalScene(addTasks, deleteTasks);
        ZigBeeLocalSceneHolder.getLocalScene().startConfigLocalScene(new ITuyaZigBeeConfigLocalSceneCallback() {
            @Override
            public void onLocalSceneConfigSuccess(List<SceneTask> successList, Map<String, Integer> errorCode) {
                Map<String, Object> result = new HashMap<>();
                // The caller's add list shrinks to the tasks that did not succeed; those become
                // failTasks.
                needAddSceneTasks.removeAll(successList);
                // Tasks that were only being deleted are taken out of successList before it is
                // stored as successTasks.
                successList.removeAll(needDeleteSceneTasks);
                getSuccessTasks(SceneEditModel.this).clear();
                getFailTasks(SceneEditModel.this).clear();
                getSuccessTasks(SceneEditModel.this).addAll(successList);
                getFailTasks(SceneEditModel.this).addAll(needAddSceneTasks);

                String gwId = "";
                String gid = "";
                String sid = "";
                // Each task with a usable gwId overwrites the three values, so the last such task
                // in successList supplies them. gid and sid are taken from that task as they are.
                for (SceneTask task : successList) {
                    Map<String, Object> extra = task.getExtraProperty();
                    if (extra != null) {
                        String _gwId = (String) extra.get("gwId");
                        // A gwId equal to the literal string "null" counts as missing, just like
                        // an empty one.
                        if (!TextUtils.isEmpty(_gwId) && !TextUtils.equals(_gwId, "null")) {
                            gwId = (String) extra.get("gwId");
                            gid = (String) extra.get("gid");
                            sid = (String) extra.get("sid");
                        }
                    }
                }

                // give tasks without a complete scene id the gateway ids found above
                for (SceneTask task : successList) {
                    // A task with no SceneIdBean, or with an empty gwId, gid or sid, or a gwId of
                    // "null", gets a new bean built from the values found above. Nothing changes
                    // if no gwId was found.
                    if ((task.getSceneIdBean() == null || TextUtils.isEmpty(task.getSceneIdBean().getGwId()) || TextUtils.isEmpty(task.getSceneIdBean().getGid()) || TextUtils.isEmpty(task.getSceneIdBean().getSid()) || TextUtils.equals(task.getSceneIdBean().getGwId(), "null"))
                            && !TextUtils.isEmpty(gwId)) {
                        SceneIdBean sceneIdBean = new SceneIdBean();
                        sceneIdBean.setGwId(gwId);
                        sceneIdBean.setGid(gid);
                        sceneIdBean.setSid(sid);
                        task.setSceneId(sceneIdBean);
                    }
                }

                result.put("sucTasks", getSuccessTasks(SceneEditModel.this));
                result.put("failTasks", getFailTasks(SceneEditModel.this));
                // errorCode must be non-null here, because isEmpty is called on it just below.
                result.put("errorCode", errorCode);
                // Event 1112 is sent only when successes, failures and error codes are all empty.
                // For example, one succeeded task with no errors still sends 1108.
                if (!getSuccessTasks(SceneEditModel.this).isEmpty() || !getFailTasks(SceneEditModel.this).isEmpty() || !errorCode.isEmpty()) {
                    sendConfigPartial(SceneEditModel.this, 1108, result);
                } else {
                    sendConfigCompleted(SceneEditModel.this, 1112, result);
                }
            }
        });
    }


    @Override
    public void retryTasks(final int mode) {
        // The copy is what gets resent, so removing items from failTasks in the callback does not
        // change the list handed to the SDK.
        List<SceneTask> failtasks = new ArrayList<>();
        failtasks.addAll(failTasks);
        // Uses whatever local scene ZigBeeLocalSceneHolder currently holds, which startLocalConfig
        // or configLocalScene creates and onDestroy releases.
        ZigBeeLocalSceneHolder.getLocalScene().retrySendCommandTask(failtasks, new ITuyaZigBeeConfigLocalSceneCallback() {
            @Override
            public void onLocalSceneConfigSuccess(List<SceneTask> successList, Map<String, Integer> map) {
                for (SceneTask task : successList) {
                    // Adds a task only if successTasks does not already contain it by equals, so
                    // retrying twice does not add duplicates.
                    if (!getSuccessTasks(SceneEditModel.this).contains(task)) {
                        getSuccessTasks(SceneEditModel.this).add(task);
                    }
                }
                // Tasks that now succeeded leave failTasks; the rest stay there for another retry.
                getFailTasks(SceneEditModel.this).removeAll(successList);
                Map<String, Object> retryResult = new HashMap<>();
                retryResult.put("sucTasks", getSuccessTasks(SceneEditModel.this));
                retryResult.put("failTasks", getFailTasks(SceneEditModel.this));
                retryResult.put("errorCode", map);

                // Only mode 60 sends event 1111; any other mode sends 1109 with the same payload.
                if (mode == 60) {
                    sendRetryLocalSuccess(SceneEditModel.this, 1111, retryResult);
                } else {
                    sendRetryPartial(SceneEditModel.this, 1109, retryResult);
                }

            }
        });
    }

    /**
     * Returns the field as is, possibly null, which is why the callers above check it.
     */
    public static StatService getStatService(SceneEditModel sceneEditModel) {
        return sceneEditModel.statService;
    }

    /**
     * This and the following static helpers only forward an event id and payload, or an error code
     * and message, to this model's resultSuccess or resultError.
     */
    public static void sendSaveSuccess(SceneEditModel model, int eventId, Object obj) {
        model.resultSuccess(eventId, obj);
    }

    public static void sendSaveError(SceneEditModel model, int eventId, String errorCode, String message) {
        model.resultError(eventId, errorCode, message);
    }

    public static void sendCreateSuccess(SceneEditModel model, int eventId, Object obj) {
        model.resultSuccess(eventId, obj);
    }

    public static void sendRemoveSuccess(SceneEditModel model, int eventId, Object obj) {
        model.resultSuccess(eventId, obj);
    }

    public static void sendEnableError(SceneEditModel model, int enableSceneError, String code, String error) {
        model.resultError(enableSceneError, code, error);
    }

    public static void sendEnableSuccess(SceneEditModel model, int enableSceneSuccess, Object obj) {
        model.resultSuccess(enableSceneSuccess,obj);
    }

    public static void sendRecommendRemoveError(SceneEditModel model, int deleteSceneError, String code, String error) {
        model.resultError(deleteSceneError, code, error);
    }

    public static void sendConditionsFlags(SceneEditModel model, int showSceneConditions, Object obj) {
        model.resultSuccess(showSceneConditions, obj);
    }

    public static void sendRetryPartial(SceneEditModel model, int partSuccess, Object obj) {
        model.resultSuccess(partSuccess, obj);
    }

    public static void sendRetryLocalSuccess(SceneEditModel model, int allSuccessRetry, Object obj) {
        model.resultSuccess(allSuccessRetry, obj);
    }

    public static void sendTasksUpdated(SceneEditModel model, int sceneTasks, Object obj) {
        model.resultSuccess(sceneTasks, obj);
    }

    public static void sendConfigPartial(SceneEditModel model, int partSuccess, Object obj) {
        model.resultSuccess(partSuccess, obj);
    }

    public static void sendConfigCompleted(SceneEditModel model, int allSuccess, Object obj) {
        model.resultSuccess(allSuccess, obj);
    }

    /**
     * Both getters return the live field lists as raw List, not copies, so callers that add to
     * them change the model's state.
     */
    public static List getFailTasks(SceneEditModel model) {
        return model.failTasks;
    }

    public static List getSuccessTasks(SceneEditModel model) {
        return model.successTasks;
    }

    public static void sendModifyError(SceneEditModel model, int modifySceneError, String code, String error) {
        model.resultError(modifySceneError, code, error);
    }

    public static void sendModifySuccess(SceneEditModel model, int modifySceneSuccess, Object obj) {
        model.resultSuccess(modifySceneSuccess,obj);
    }

    public static void sendRecommendSaveSuccess(SceneEditModel sceneEditModel, int createdScene, Object newSceneBean) {
        sceneEditModel.resultSuccess(createdScene, newSceneBean);
    }

    public static void sendRecommendSaveError(SceneEditModel sceneEditModel, int createSceneError, String errorCode, String errorMessage) {
        sceneEditModel.resultError(createSceneError, errorCode, errorMessage);
    }

    public static void sendCreateError(SceneEditModel sceneEditModel, int createSceneError, String errorCode, String errorMessage) {
        sceneEditModel.resultError(createSceneError, errorCode, errorMessage);
    }


    public static void sendDeleteSuccess(SceneEditModel sceneEditModel, int deleteSceneSuccess, Object sceneBean) {
        sceneEditModel.resultSuccess(deleteSceneSuccess, sceneBean);
    }

    public static void sendDeleteError(SceneEditModel sceneEditModel, int deleteSceneError, String errorCode, String errorMessage) {
        sceneEditModel.resultError(deleteSceneError, errorCode, errorMessage);
    }


}
