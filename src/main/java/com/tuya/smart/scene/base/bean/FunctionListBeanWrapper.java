package com.tuya.smart.scene.base.bean;

import com.tuya.smart.android.device.bean.ValueSchemaBean;

import java.util.List;

/**
 * One data point of a device function as the scene action pages edit it: the function's index and
 * name, the data point, its options (keys and texts) or value range, and the value chosen.
 */
public class FunctionListBeanWrapper {
    private long id;
    private String name;
    private String functionType;
    private int dpId;
    private String dpCode;
    private String type;
    private String valueType;
    private List<Object> rangeKeys;
    private List<Object> rangeValues;
    private ValueSchemaBean valueSchemaBean;
    private String stepLowDpProperty;
    private String stepHighDpProperty;
    private boolean editable;
    private Object defaultValue;
    private Object chooseKey;
    private ExtraPropertyBean extraProperty;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFunctionType() { return functionType; }
    public void setFunctionType(String functionType) { this.functionType = functionType; }
    public int getDpId() { return dpId; }
    public void setDpId(int dpId) { this.dpId = dpId; }
    public String getDpCode() { return dpCode; }
    public void setDpCode(String dpCode) { this.dpCode = dpCode; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getValueType() { return valueType; }
    public void setValueType(String valueType) { this.valueType = valueType; }
    public List<Object> getRangeKeys() { return rangeKeys; }
    public void setRangeKeys(List<Object> rangeKeys) { this.rangeKeys = rangeKeys; }
    public List<Object> getRangeValues() { return rangeValues; }
    public void setRangeValues(List<Object> rangeValues) { this.rangeValues = rangeValues; }
    public ValueSchemaBean getValueSceheamData() { return valueSchemaBean; }
    public void setValueSchemaBean(ValueSchemaBean valueSchemaBean) { this.valueSchemaBean = valueSchemaBean; }
    public String getStepLowDpProperty() { return stepLowDpProperty; }
    public void setStepLowDpProperty(String stepLowDpProperty) { this.stepLowDpProperty = stepLowDpProperty; }
    public String getStepHighDpProperty() { return stepHighDpProperty; }
    public void setStepHighDpProperty(String stepHighDpProperty) { this.stepHighDpProperty = stepHighDpProperty; }
    public boolean isEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public Object getDefaultValue() { return defaultValue; }
    public void setDefaultValue(Object defaultValue) { this.defaultValue = defaultValue; }
    public Object getChooseKey() { return chooseKey; }
    public void setChooseKey(Object chooseKey) { this.chooseKey = chooseKey; }
    public ExtraPropertyBean getExtraProperty() { return extraProperty; }
    public void setExtraProperty(ExtraPropertyBean extraProperty) { this.extraProperty = extraProperty; }
}
