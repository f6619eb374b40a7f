package com.tuya.smart.scene;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

import unnamed.SceneApi;
import unnamed.SceneTaskUtils;

/**
 * The electricity spot-price condition of automations: whether the home's tariff offers it, the
 * condition being edited, and the tariff rule that follows each automation using it.
 */
public final class WiserSpotPriceManager {
    public static final WiserSpotPriceManager INSTANCE = new WiserSpotPriceManager();

    /** entitySubIds of a spot-price condition (entity type 15). */
    public static final String SPOT_PRICE_SUB_ID = "spotPrice";

    /** Whether the home's tariff offers spot prices; null until known (the tariff service is not in the app). */
    private Boolean spotPriceEnabled;
    private boolean editing;
    private Object editingExpr;
    private int editingCode = -1;
    private boolean savingSpotPrice;

    private WiserSpotPriceManager() {
    }

    public Boolean isSpotPriceEnabled() {
        return spotPriceEnabled;
    }

    /** Whether the condition page being opened edits a spot-price condition. */
    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /** The spot-price condition being edited: its expression and its place in the list. */
    public void setEditingCondition(Object expr, int code) {
        editingExpr = expr;
        editingCode = code;
    }

    public static boolean isSpotPriceCondition(SceneCondition condition) {
        return condition != null && condition.getEntityType() == 15 && SPOT_PRICE_SUB_ID.equals(condition.getEntitySubIds());
    }

    public boolean hasSpotPriceCondition(List<SceneCondition> conditions) {
        if (conditions != null) {
            for (SceneCondition condition : conditions) {
                if (isSpotPriceCondition(condition)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** An automation takes one spot-price condition: a second one conflicts. */
    public static boolean conflicts(List<SceneCondition> conditions, SceneCondition condition) {
        return isSpotPriceCondition(condition) && INSTANCE.hasSpotPriceCondition(conditions);
    }

    /** Before a save: the condition page is done with. */
    public void prepareScene(SmartSceneBean scene) {
        savingSpotPrice = hasSpotPriceCondition(scene.getConditions());
        editing = false;
        editingExpr = null;
        editingCode = -1;
    }

    /** After a save: the home's tariff rule follows the automation. */
    public void onSceneSaved(String sceneId, SceneApi api) {
        if (savingSpotPrice) {
            api.updateTariffRule(SceneTaskUtils.getHomeId(), sceneId, IGNORE);
        }
    }

    public void onSceneDeleted(String sceneId, SceneApi api) {
        if (!Boolean.FALSE.equals(spotPriceEnabled)) {
            api.deleteTariffRule(SceneTaskUtils.getHomeId(), sceneId, IGNORE);
        }
    }

    private static final Business.ResultListener<Boolean> IGNORE = new Business.ResultListener<Boolean>() {
        @Override
        public void onFailure(BusinessResponse response, Boolean result, String apiName) {
        }

        @Override
        public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
        }
    };
}
