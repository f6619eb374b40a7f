package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.smart.home.sdk.bean.scene.condition.rule.Rule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stands in for the cloud SDK's scene bean: one condition of an automation. */
public class SceneCondition implements Serializable {
    private String id;
    private String entitySubIds;
    private String entityId;
    private int entityType;
    private String entityName;
    private int condType;
    private String exprDisplay;
    private List<Object> expr;
    private String iconUrl;
    private ConditionExtraInfoBean extraInfo;
    private String productId;
    private String productPic;
    private boolean devDelMark;
    private String deleteDevIcon;
    private String defaultIconUrl;

    /** A device data-point condition (entity type 1) of the device, on the data point dpId. */
    public static SceneCondition createDevCondition(com.tuya.smart.sdk.bean.DeviceBean device, String dpId, Rule rule) {
        SceneCondition condition = new SceneCondition();
        condition.entityType = 1;
        condition.entityId = device.getDevId();
        condition.entityName = device.getName();
        condition.entitySubIds = dpId;
        condition.productId = device.getProductId();
        condition.expr = new ArrayList<>();
        if (rule != null) {
            condition.expr.add(rule.getExpr());
        }
        return condition;
    }

    /** A timer condition (entity type 6) at time ("HH:mm"), its expr the rule's map. */
    public static SceneCondition createTimerCondition(String time, String entityName, String entitySubIds, com.tuya.smart.home.sdk.bean.scene.condition.rule.TimerRule rule) {
        SceneCondition condition = new SceneCondition();
        condition.entityType = 6;
        condition.entityId = entitySubIds;
        condition.entityName = entityName;
        condition.entitySubIds = entitySubIds;
        condition.exprDisplay = time;
        condition.expr = new ArrayList<>();
        condition.expr.add(rule.getTimerExpr());
        return condition;
    }

    /** A weather condition (entity type 3) for the place, on the given weather key. */
    public static SceneCondition createWeatherCondition(PlaceFacadeBean place, String entitySubId, Rule rule) {
        SceneCondition condition = new SceneCondition();
        condition.entityType = 3;
        condition.entityId = String.valueOf(place.getCityId());
        condition.entityName = place.getCity();
        condition.entitySubIds = entitySubId;
        condition.expr = new ArrayList<>();
        if (rule != null) {
            condition.expr.add(rule.getExpr());
        }
        return condition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntitySubIds() {
        return entitySubIds;
    }

    public void setEntitySubIds(String entitySubIds) {
        this.entitySubIds = entitySubIds;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public int getCondType() {
        return condType;
    }

    public void setCondType(int condType) {
        this.condType = condType;
    }

    public String getExprDisplay() {
        return exprDisplay;
    }

    public void setExprDisplay(String exprDisplay) {
        this.exprDisplay = exprDisplay;
    }

    public List<Object> getExpr() {
        return expr;
    }

    public void setExpr(List<Object> expr) {
        this.expr = expr;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public ConditionExtraInfoBean getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ConditionExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public boolean isDevDelMark() {
        return devDelMark;
    }

    public void setDevDelMark(boolean devDelMark) {
        this.devDelMark = devDelMark;
    }

    public String getDeleteDevIcon() {
        return deleteDevIcon;
    }

    public void setDeleteDevIcon(String deleteDevIcon) {
        this.deleteDevIcon = deleteDevIcon;
    }

    public String getDefaultIconUrl() {
        return defaultIconUrl;
    }

    public void setDefaultIconUrl(String defaultIconUrl) {
        this.defaultIconUrl = defaultIconUrl;
    }
}
