// Stand-in for the vendor SDK's scene action choice of a data point (value range, chosen key, unit).
package com.tuyasmart.stencil.bean;

import com.tuya.smart.android.device.bean.ValueSchemaBean;

public class ActionBeanWrapper {
    private long id;
    private long dpId;
    private String name;
    private String type;
    private Object chooseKey;
    private String chooseRangeValue;
    private String valueUnit;
    private ValueSchemaBean valueSceheamData;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getDpId() { return dpId; }
    public void setDpId(long dpId) { this.dpId = dpId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public Object getChooseKey() { return chooseKey; }
    public void setChooseKey(Object chooseKey) { this.chooseKey = chooseKey; }
    public String getChooseRangeValue() { return chooseRangeValue; }
    public void setChooseRangeValue(String chooseRangeValue) { this.chooseRangeValue = chooseRangeValue; }
    public String getValueUnit() { return valueUnit; }
    public void setValueUnit(String valueUnit) { this.valueUnit = valueUnit; }
    public ValueSchemaBean getValueSceheamData() { return valueSceheamData; }
    public void setValueSceheamData(ValueSchemaBean valueSceheamData) { this.valueSceheamData = valueSceheamData; }
}
