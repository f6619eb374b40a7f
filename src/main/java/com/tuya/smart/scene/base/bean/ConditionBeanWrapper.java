package com.tuya.smart.scene.base.bean;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;

import com.tuyasmart.stencil.bean.ConditionActionRespBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A device condition as the condition value page edits it: the data point, its kind ("value",
 * "enum", "bool"), the operators offered and chosen, the value chosen, and the value range.
 */
public class ConditionBeanWrapper implements Serializable {
    private long id;
    private int dpId;
    private String entityId;
    private String entityName;
    private String entitySubId;
    private int entityType;
    private String name;
    private String type;
    private String actDetail;
    private List<String> operators;
    private String choosedOperator;
    private Object chooseKey;
    private List<Object> rangeKeys;
    private List<String> rangeValues;
    private ConditionExtraInfoBean extraInfo;
    private List<String> mcGroupNames;
    /** Offset in minutes of a sunrise/sunset condition (entity type 16). */
    private int minutes;
    private String showValue;
    private String iconUrl;

    public ConditionBeanWrapper() {
    }

    /** A condition kind the region offers (its key, entity type and name; its name from its schema). */
    public ConditionBeanWrapper(ConditionActionRespBean resp) {
        entitySubId = resp.getEntitySubId();
        entityType = resp.getEntityType();
        entityName = resp.getEntityName();
        if (resp.getProperty() != null) {
            name = resp.getProperty().getName();
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDpId() {
        return dpId;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setEntitySubId(String entitySubId) {
        this.entitySubId = entitySubId;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setActDetail(String actDetail) {
        this.actDetail = actDetail;
    }

    public void setOperators(List<String> operators) {
        this.operators = operators;
    }

    public void setChoosedOperator(String choosedOperator) {
        this.choosedOperator = choosedOperator;
    }

    public void setChooseKey(Object chooseKey) {
        this.chooseKey = chooseKey;
    }

    public void setRangeKeys(List<Object> rangeKeys) {
        this.rangeKeys = rangeKeys;
    }

    /** The option texts (kept as text, whatever the caller's list holds). */
    public void setRangeValues(List<?> rangeValues) {
        if (rangeValues == null) {
            this.rangeValues = null;
            return;
        }
        this.rangeValues = new ArrayList<>();
        for (Object value : rangeValues) {
            this.rangeValues.add(String.valueOf(value));
        }
    }

    public void setExtraInfo(ConditionExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setMcGroupNames(List<String> mcGroupNames) {
        this.mcGroupNames = mcGroupNames;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getEntitySubId() {
        return entitySubId;
    }

    public int getEntityType() {
        return entityType;
    }

    public String getName() {
        return name;
    }

    public String getActDetail() {
        return actDetail;
    }

    public List<String> getOperators() {
        return operators;
    }

    public String getChoosedOperator() {
        return choosedOperator;
    }

    public Object getChooseKey() {
        return chooseKey;
    }

    public List<Object> getRangeKeys() {
        return rangeKeys;
    }

    public List<String> getRangeValues() {
        return rangeValues;
    }

    public ConditionExtraInfoBean getExtraInfo() {
        return extraInfo;
    }

    public List<String> getMcGroupNames() {
        return mcGroupNames;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    /** The text the scene editor shows for the chosen value. */
    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /** The value range of a "value" condition, kept as JSON in actDetail; null for other kinds. */
    public ValueSchemaBean getValueSceheamData() {
        return actDetail == null || actDetail.isEmpty() ? null : JSON.parseObject(actDetail, ValueSchemaBean.class);
    }

    /** The chosen value as text: the text of the chosen option, else the chosen key itself. */
    public String getChooseRangeValue() {
        if (chooseKey == null) {
            return null;
        }
        int index = rangeKeys == null ? -1 : rangeKeys.indexOf(chooseKey);
        return index >= 0 && rangeValues != null && index < rangeValues.size() ? rangeValues.get(index) : String.valueOf(chooseKey);
    }

    /** The unit of a value condition's range, or "". */
    public String getValueUnit() {
        ValueSchemaBean schema = getValueSceheamData();
        return schema == null || schema.getUnit() == null ? "" : schema.getUnit();
    }
}
