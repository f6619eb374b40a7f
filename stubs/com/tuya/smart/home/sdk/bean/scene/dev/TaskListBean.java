// Stand-in for the cloud SDK's bean of one device data point that a scene condition or action can
// use: its id, name, kind, operators, value schema and enum texts.
package com.tuya.smart.home.sdk.bean.scene.dev;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.home.sdk.bean.scene.ActionBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class TaskListBean implements Serializable {
    private long id;
    private int dpId;
    private int entityType;
    private String name;
    private String type;
    private List<String> operators;
    private HashMap<Integer, String> tasks = new HashMap<>();
    private List<String> mcGroupNames;
    private ValueSchemaBean valueSchemaBean;
    private ConditionExtraInfoBean condCalExtraInfo;

    public TaskListBean() {
    }

    /** A data point described by the action's schema (its value range in the schema's property). */
    public TaskListBean(ActionBean actionBean) {
        SchemaBean schema = JSON.parseObject(actionBean.getActDetail(), SchemaBean.class);
        if (schema != null && schema.getProperty() != null) {
            valueSchemaBean = JSON.parseObject(schema.getProperty(), ValueSchemaBean.class);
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

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getName() {
        return name;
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

    public List<String> getOperators() {
        return operators;
    }

    public void setOperators(List<String> operators) {
        this.operators = operators;
    }

    /** The values a bool or enum data point takes (as its schema gives them), to their texts. */
    public HashMap<Integer, String> getTasks() {
        return tasks;
    }

    /** The multi-control groups the data point belongs to. */
    public List<String> getMcGroupNames() {
        return mcGroupNames;
    }

    public ValueSchemaBean getValueSchemaBean() {
        return valueSchemaBean;
    }

    public void setValueSchemaBean(ValueSchemaBean valueSchemaBean) {
        this.valueSchemaBean = valueSchemaBean;
    }

    public ConditionExtraInfoBean getCondCalExtraInfo() {
        return condCalExtraInfo;
    }
}
