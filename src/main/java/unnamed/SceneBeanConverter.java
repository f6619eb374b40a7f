/*
 * Fetches a scene's detail through SceneApi and maps the scene model into the home-SDK bean types.
 * convertScene copies the top-level fields and hands its lists to convertConditions,
 * convertActions and convertPreConditions. convertConditions in turn uses convertExtraInfo for
 * each condition. Every converter returns null for a null input and otherwise builds fresh target
 * objects, copying field by field.
 */
package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.model.NormalScene;
import com.tuya.smart.scene.model.action.SceneAction;
import com.tuya.smart.scene.model.condition.ConditionExtraInfo;
import com.tuya.smart.scene.model.condition.SceneCondition;
import com.tuya.smart.scene.model.constant.SceneType;
import com.tuya.smart.scene.model.edit.PreCondition;

import java.util.ArrayList;
import java.util.List;

public class SceneBeanConverter {
    /**
     * The result arrives asynchronously through resultCallback: onError receives the response's
     * error code and message, and onSuccess receives the converted bean.
     */
    public static void fetchScene(long curHomeId, String sceneId, final ITuyaResultCallback<SceneBean> resultCallback) {
        new SceneApi().getSceneDetail(curHomeId, sceneId, new Business.ResultListener<NormalScene>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, NormalScene normalScene, String s) {
                resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, NormalScene normalScene, String s) {
                // Fetched scenes are converted with cached set to false; a null NormalScene in the
                // response yields a null bean, which is still passed to onSuccess.
                SceneBean sceneBean = SceneBeanConverter.convertScene(normalScene, false);
                resultCallback.onSuccess(sceneBean);
            }
        });
    }

    /**
     * Produces one SceneTask per SceneAction in input order; an empty input gives an empty list,
     * and a null element fails on its first getter call.
     */
    public static List<SceneTask> convertActions(List<SceneAction> actionsSenior) {
        if (actionsSenior == null) {
            return null;
        }
        ArrayList<SceneTask> res = new ArrayList<>();
        for (SceneAction action : actionsSenior) {
            SceneTask sceneTask = new SceneTask();
            // Only the fields listed here are carried over, so a SceneAction field missing from
            // this list does not reach the SceneTask.
            sceneTask.setId(action.getId());
            sceneTask.setActionExecutor(action.getActionExecutor());
            sceneTask.setEntityId(action.getEntityId());
            sceneTask.setEntityName(action.getEntityName());
            sceneTask.setActionDisplayNew(action.getActionDisplayNew());
            sceneTask.setExecutorProperty(action.getExecutorProperty());
            sceneTask.setExtraProperty(action.getExtraProperty());
            sceneTask.setDevIcon(action.getDevIcon());
            sceneTask.setDevOnline(action.isDevOnline());
            sceneTask.setUiid(action.getUiid());
            sceneTask.setProductId(action.getProductId());
            sceneTask.setProductPic(action.getProductPic());
            sceneTask.setDevDelMark(action.isDevDelMark());
            sceneTask.setDeleteDevIcon(action.getDeleteDevIcon());
            sceneTask.setDefaultIconUrl(action.getDefaultIconUrl());
            res.add(sceneTask);
        }
        return res;
    }

    /**
     * Produces one home-SDK SceneCondition per input in the same order; the fully qualified name
     * keeps it apart from the imported scene-model SceneCondition.
     */
    public static List<com.tuya.smart.home.sdk.bean.scene.SceneCondition> convertConditions(List<SceneCondition> sceneConditionsSenior) {
        if (sceneConditionsSenior == null) {
            return null;
        }
        ArrayList<com.tuya.smart.home.sdk.bean.scene.SceneCondition> res = new ArrayList<>();
        for (SceneCondition condition : sceneConditionsSenior) {
            com.tuya.smart.home.sdk.bean.scene.SceneCondition sceneCondition = new com.tuya.smart.home.sdk.bean.scene.SceneCondition();
            sceneCondition.setId(condition.getId());
            sceneCondition.setEntitySubIds(condition.getEntitySubIds());
            sceneCondition.setEntityId(condition.getEntityId());
            sceneCondition.setEntityType(condition.getEntityType());
            sceneCondition.setEntityName(condition.getEntityName());
            sceneCondition.setCondType(condition.getCondType());
            sceneCondition.setExprDisplay(condition.getExprDisplay());
            sceneCondition.setExpr(condition.getExpr());
            sceneCondition.setIconUrl(condition.getIconUrl());
            // Extra info goes through convertExtraInfo because the two condition classes use
            // different extra-info types, ConditionExtraInfo and ConditionExtraInfoBean; a null
            // extra info stays null.
            sceneCondition.setExtraInfo(convertExtraInfo(condition.getExtraInfo()));
            sceneCondition.setProductId(condition.getProductId());
            sceneCondition.setProductPic(condition.getProductPic());
            sceneCondition.setDevDelMark(condition.isDevDelMark());
            sceneCondition.setDeleteDevIcon(condition.getDeleteDevIcon());
            sceneCondition.setDefaultIconUrl(condition.getDefaultIconUrl());
            res.add(sceneCondition);
        }
        return res;
    }

    /**
     * Copies 15 fields one to one into a new bean, with no computing or converting of values.
     */
    public static ConditionExtraInfoBean convertExtraInfo(ConditionExtraInfo conditionExtraInfoSenior) {
        if (conditionExtraInfoSenior == null) {
            return null;
        }
        ConditionExtraInfoBean infoBean = new ConditionExtraInfoBean();
        infoBean.setTempUnit(conditionExtraInfoSenior.getTempUnit());
        infoBean.setCityName(conditionExtraInfoSenior.getCityName());
        infoBean.setDelayTime(conditionExtraInfoSenior.getDelayTime());
        infoBean.setPercent(conditionExtraInfoSenior.getPercent());
        infoBean.setPercent1(conditionExtraInfoSenior.getPercent1());
        infoBean.setMembers(conditionExtraInfoSenior.getMembers());
        infoBean.setTimeWindow(conditionExtraInfoSenior.getTimeWindow());
        infoBean.setCalType(conditionExtraInfoSenior.getCalType());
        infoBean.setMaxSeconds(conditionExtraInfoSenior.getMaxSeconds());
        infoBean.setCenter(conditionExtraInfoSenior.getCenter());
        infoBean.setRadius(conditionExtraInfoSenior.getRadius());
        infoBean.setGeotitle(conditionExtraInfoSenior.getGeotitle());
        infoBean.setWindSpeedUnit(conditionExtraInfoSenior.getWindSpeedUnit());
        infoBean.setOriginTempUnit(conditionExtraInfoSenior.getOriginTempUnit());
        infoBean.setDpScale(conditionExtraInfoSenior.getDpScale());
        return infoBean;
    }

    /**
     * Produces one home-SDK PreCondition per input in order; getExpr() is dereferenced without a
     * check, so each input pre-condition must carry an expression.
     */
    public static List<com.tuya.smart.home.sdk.bean.scene.PreCondition> convertPreConditions(List<PreCondition> preConditions) {
        if (preConditions == null) {
            return null;
        }
        ArrayList<com.tuya.smart.home.sdk.bean.scene.PreCondition> res = new ArrayList<>();
        for (PreCondition preConditionSenior : preConditions) {
            com.tuya.smart.home.sdk.bean.scene.PreCondition preCondition = new com.tuya.smart.home.sdk.bean.scene.PreCondition();
            preCondition.setId(preConditionSenior.getId());
            preCondition.setCondType(preConditionSenior.getCondType());

            // The expression is rebuilt as a new PreConditionExpr because the two sides use
            // different expression classes; the loops, start, end, interval, city and time zone
            // fields are copied across.
            PreConditionExpr exprNew = new PreConditionExpr();
            com.tuya.smart.scene.model.edit.PreConditionExpr exprOld = preConditionSenior.getExpr();
            exprNew.setLoops(exprOld.getLoops());
            exprNew.setStart(exprOld.getStart());
            exprNew.setEnd(exprOld.getEnd());
            exprNew.setTimeInterval(exprOld.getTimeInterval());
            exprNew.setCityId(exprOld.getCityId());
            exprNew.setTimeZoneId(exprOld.getTimeZoneId());
            exprNew.setCityName(exprOld.getCityName());
            preCondition.setExpr(exprNew);
            res.add(preCondition);
        }

        return res;
    }

    /**
     * The conditions, actions and pre-conditions go through their own converters, so a null list
     * on the scene stays null on the bean. For the rule genre, only SCENE_TYPE_MANUAL gives 1 and
     * every other SceneType value gives 2.
     */
    public static SceneBean convertScene(NormalScene sceneSenior, boolean cached) {
        if (sceneSenior == null) {
            return null;
        }
        SceneBean sceneBean = new SceneBean();
        sceneBean.setId(sceneSenior.getId());
        sceneBean.setName(sceneSenior.getName());
        sceneBean.setEnabled(sceneSenior.isEnabled());
        sceneBean.setStickyOnTop(sceneSenior.isStickyOnTop());
        sceneBean.setBackground(sceneSenior.getBackground());
        sceneBean.setConditions(convertConditions(sceneSenior.getConditions()));
        sceneBean.setActions(convertActions(sceneSenior.getActions()));
        sceneBean.setMatchType(sceneSenior.getMatchType());
        sceneBean.setBoundForPanel(sceneSenior.isBoundForPanel());
        sceneBean.setPreConditions(convertPreConditions(sceneSenior.getPreConditions()));
        sceneBean.setLocalLinkage(sceneSenior.isLocalLinkage());
        sceneBean.setNewLocalScene(sceneSenior.isNewLocalScene());
        // rule genre: 1 for manual scenes, 2 for automations
        sceneBean.setRuleGenre(sceneSenior.sceneType() == SceneType.SCENE_TYPE_MANUAL ? 1 : 2);
        sceneBean.setCoverIcon(sceneSenior.getCoverIcon());
        sceneBean.setDisplayColor(sceneSenior.getDisplayColor());
        sceneBean.setDisableTime(sceneSenior.getDisableTime());
        sceneBean.setBoundForWiFiPanel(sceneSenior.isBoundForWiFiPanel());
        sceneBean.setPanelType(sceneSenior.getPanelType());
        // The cached flag comes only from the parameter, never from the scene; fetchScene passes
        // false.
        sceneBean.setCached(cached);
        sceneBean.setArrowIconUrl(sceneSenior.getArrowIconUrl());
        sceneBean.setOutOfWork(sceneSenior.getOutOfWork());
        return sceneBean;
    }
}
