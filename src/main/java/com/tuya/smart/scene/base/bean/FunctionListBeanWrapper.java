package com.tuya.smart.scene.base.bean;

import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.home.sdk.bean.scene.FunctionDataPoint;
import com.tuyasmart.stencil.bean.ActionBeanWrapper;

import java.util.List;

/**
 * One data point of a device function as the scene action pages edit it (an action choice): the
 * function's index and name, the data point, its options (keys and texts) or value range, and the
 * value chosen.
 */
public class FunctionListBeanWrapper extends ActionBeanWrapper {
    private int functionType;
    private String dpCode;
    private String valueType;
    private List<Object> rangeKeys;
    private List<String> rangeValues;
    private FunctionDataPoint.StepDpPropertyBean stepLowDpProperty;
    private FunctionDataPoint.StepDpPropertyBean stepHighDpProperty;
    private boolean editable;
    private Object defaultValue;
    private ExtraPropertyBean extraProperty;

    public int getFunctionType() { return functionType; }
    public void setFunctionType(int functionType) { this.functionType = functionType; }
    public String getDpCode() { return dpCode; }
    public void setDpCode(String dpCode) { this.dpCode = dpCode; }
    public String getValueType() { return valueType; }
    public void setValueType(String valueType) { this.valueType = valueType; }
    public List<Object> getRangeKeys() { return rangeKeys; }
    public void setRangeKeys(List<Object> rangeKeys) { this.rangeKeys = rangeKeys; }
    public List<String> getRangeValues() { return rangeValues; }
    /** The option texts; SceneFunctionConverter hands them on as the objects of a task map, which hold texts. */
    @SuppressWarnings("unchecked")
    public void setRangeValues(List<?> rangeValues) { this.rangeValues = (List<String>) rangeValues; }
    public void setValueSchemaBean(ValueSchemaBean valueSchemaBean) { setValueSceheamData(valueSchemaBean); }
    public FunctionDataPoint.StepDpPropertyBean getStepLowDpProperty() { return stepLowDpProperty; }
    public void setStepLowDpProperty(FunctionDataPoint.StepDpPropertyBean stepLowDpProperty) { this.stepLowDpProperty = stepLowDpProperty; }
    public FunctionDataPoint.StepDpPropertyBean getStepHighDpProperty() { return stepHighDpProperty; }
    public void setStepHighDpProperty(FunctionDataPoint.StepDpPropertyBean stepHighDpProperty) { this.stepHighDpProperty = stepHighDpProperty; }
    public boolean getEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public Object getDefaultValue() { return defaultValue; }
    public void setDefaultValue(Object defaultValue) { this.defaultValue = defaultValue; }
    public ExtraPropertyBean getExtraProperty() { return extraProperty; }

    /** The chosen value as text: the text of the chosen option, else the chosen key itself; "" while none is chosen. */
    @Override
    public String getChooseRangeValue() {
        Object chooseKey = getChooseKey();
        if (chooseKey == null) {
            return "";
        }
        int index = rangeKeys == null ? -1 : rangeKeys.indexOf(chooseKey);
        return index >= 0 && rangeValues != null && index < rangeValues.size() ? rangeValues.get(index) : String.valueOf(chooseKey);
    }

    /** The unit of a value function's range, or "". */
    @Override
    public String getValueUnit() {
        ValueSchemaBean schema = getValueSceheamData();
        return schema == null || schema.getUnit() == null ? "" : schema.getUnit();
    }
    public void setExtraProperty(ExtraPropertyBean extraProperty) { this.extraProperty = extraProperty; }
}
