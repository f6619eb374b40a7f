// Stand-in for the cloud SDK's bean of one kind of scene condition the region offers.
package com.tuya.smart.home.sdk.bean.scene.condition;

import com.tuya.smart.home.sdk.bean.scene.condition.property.IProperty;

import java.io.Serializable;
import java.util.List;

public class ConditionListBean implements Serializable {
    private long id;
    private int entityType;
    private String type;
    private String name;
    private String entityName;
    private String newIcon;
    private List<String> operators;
    private IProperty property;

    public long getId() {
        return id;
    }

    public int getEntityType() {
        return entityType;
    }

    /** The condition's key (e.g. a weather kind), its entity sub id. */
    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getNewIcon() {
        return newIcon;
    }

    public List<String> getOperators() {
        return operators;
    }

    public IProperty getProperty() {
        return property;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setOperators(List<String> operators) {
        this.operators = operators;
    }

    public void setProperty(IProperty property) {
        this.property = property;
    }
}
