// Stand-in for the stencil library's bean of one condition kind as the condition pages take it:
// its key, entity type and name, and its schema (name, code, value range or options).
package com.tuyasmart.stencil.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

public class ConditionActionRespBean {
    private String entitySubId;
    private int entityType;
    private String entityName;
    private SchemaBean property;

    public String getEntitySubId() { return entitySubId; }
    public void setEntitySubId(String entitySubId) { this.entitySubId = entitySubId; }
    public int getEntityType() { return entityType; }
    public void setEntityType(int entityType) { this.entityType = entityType; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public SchemaBean getProperty() { return property; }
    public void setProperty(SchemaBean property) { this.property = property; }
}
