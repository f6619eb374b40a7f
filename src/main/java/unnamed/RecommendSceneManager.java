package unnamed;

import android.app.Activity;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.MobileTimesCountBean;
import com.tuya.smart.scene.base.bean.SceneThirdInfoBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.tuyamall.api.TuyaMallService;

import java.util.ArrayList;
import java.util.List;

/**
 * The model of the recommended scene page: the scene being looked at (the scene cache's current
 * one), its paid-service packages, and saving or dismissing it. Answers go to the page's handler:
 * 32/33 and 35/36 the SMS and voice packages (failed/found), 34 the service pages, 37/38 the mall
 * page (found/none), 39 the saved scene, 40 a failure, 41 the dismissed recommendation.
 */
public class RecommendSceneManager extends BaseModel {
    private final SceneApi api = new SceneApi();
    private final String source;
    private SmartSceneBean scene;
    private List<SceneCondition> conditions = new ArrayList<>();
    private List<SceneTask> tasks = new ArrayList<>();

    public RecommendSceneManager(Activity activity, SafeHandler handler) {
        super(activity, handler);
        source = activity.getIntent().getStringExtra("recommend_source");
        reload();
        reloadTasks();
    }

    /** Reads the scene and its conditions again (a condition page may have changed them). */
    public void reload() {
        scene = SceneCacheManager.getInstance().getCurrentScene();
        conditions = scene == null || scene.getConditions() == null ? new ArrayList<SceneCondition>() : scene.getConditions();
    }

    /** Reads the scene's actions again (an action page may have changed them). */
    public void reloadTasks() {
        tasks = scene == null || scene.getActions() == null ? new ArrayList<SceneTask>() : scene.getActions();
    }

    public SmartSceneBean getScene() {
        return scene;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public List<SceneCondition> getConditionList() {
        return conditions;
    }

    public List<SceneTask> getTasks() {
        return tasks;
    }

    /** The face conditions (entity type 9) of one device. */
    public List<SceneCondition> getConditionsByEntityId(String entityId) {
        List<SceneCondition> list = new ArrayList<>();
        for (SceneCondition condition : conditions) {
            if (condition.getEntityType() == 9 && entityId.equals(condition.getEntityId())) {
                list.add(condition);
            }
        }
        return list;
    }

    public void queryVoicePackage() {
        api.getVoiceTimesCount(packageListener(36, 33));
    }

    public void querySmsPackage() {
        api.getSubscribeInfo("sms", packageListener(35, 32));
    }

    private Business.ResultListener<MobileTimesCountBean> packageListener(final int found, final int failed) {
        return new Business.ResultListener<MobileTimesCountBean>() {
            @Override
            public void onFailure(BusinessResponse response, MobileTimesCountBean bean, String apiName) {
                resultError(failed, response == null ? null : response.getErrorCode(), response == null ? null : response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, MobileTimesCountBean bean, String apiName) {
                resultSuccess(found, bean);
            }
        };
    }

    /** The pages where the user buys the SMS and call services. */
    public void queryThirdInfo() {
        api.getThirdPartyInfo(new Business.ResultListener<ArrayList<SceneThirdInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<SceneThirdInfoBean> list, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<SceneThirdInfoBean> list, String apiName) {
                resultSuccess(34, list);
            }
        });
    }

    /** The mall's page at the uri, when the app has a mall. */
    public void requestMallUrl(String uri) {
        TuyaMallService mallService = ServiceLocator.findService(TuyaMallService.class.getName());
        if (mallService != null && mallService.isSupportMall()) {
            resultSuccess(37, uri);
        } else {
            resultError(38, null, null);
        }
    }

    /** Drops the recommendation from the home's recommended scenes ("not interested"). */
    public void saveRecommendScene(long homeId, long recommendId) {
        TuyaHomeSdk.getSceneManagerInstance().recommendSceneRemove(homeId, recommendId, source, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(40, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(41, null);
            }
        });
    }

    /** Saves the recommended scene, as edited on the page, as one of the current home's scenes. */
    public void submitScene(final SmartSceneBean smartBean) {
        SceneBean sceneBean = SceneBean.createSceneBean(smartBean.getName(), smartBean.getId(), smartBean.isTop(), smartBean.getBackground(),
                smartBean.getCoverColor(), smartBean.getCoverIcon(), smartBean.getConditions(), smartBean.getActions(),
                smartBean.getPreConditions(), smartBean.getMatchType());
        TuyaHomeSdk.getSceneManagerInstance().recommendSceneSave(SceneTaskUtils.getHomeId(), Long.parseLong(smartBean.getId()), sceneBean, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(40, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(39, smartBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        api.onDestroy();
    }
}
