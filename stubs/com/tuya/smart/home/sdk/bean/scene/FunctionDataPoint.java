// Stand-in for the cloud SDK's bean of one data point of a device function that a scene action can
// set: its id, code, kind, options or value range, and default.
package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.smart.android.device.bean.ValueSchemaBean;

import java.io.Serializable;
import java.util.HashMap;

public class FunctionDataPoint implements Serializable {
    private int dpId;
    private String dpCode;
    private String type;
    private String valueType;
    private HashMap<Object, String> tasks = new HashMap<>();
    private ValueSchemaBean valueSceheamData;
    private StepDpPropertyBean stepLowDpProperty;
    private StepDpPropertyBean stepHighDpProperty;
    private boolean editable;
    private Object defaultValue;

    public int getDpId() { return dpId; }
    public String getDpCode() { return dpCode; }
    public String getType() { return type; }
    public String getValueType() { return valueType; }
    public HashMap<Object, String> getTasks() { return tasks; }
    public ValueSchemaBean getValueSceheamData() { return valueSceheamData; }
    public StepDpPropertyBean getStepLowDpProperty() { return stepLowDpProperty; }
    public StepDpPropertyBean getStepHighDpProperty() { return stepHighDpProperty; }
    public boolean isEditable() { return editable; }
    public Object getDefaultValue() { return defaultValue; }

    public void setDpId(int dpId) { this.dpId = dpId; }
    public void setDpCode(String dpCode) { this.dpCode = dpCode; }
    public void setType(String type) { this.type = type; }
    public void setValueSceheamData(ValueSchemaBean valueSceheamData) { this.valueSceheamData = valueSceheamData; }
    public void setEditable(boolean editable) { this.editable = editable; }

    /** The step percentages a step action may turn the data point up (or down) by. */
    public static class StepDpPropertyBean implements Serializable {
        private java.util.List<Integer> value;

        public java.util.List<Integer> getValue() { return value; }
    }
}
