// Stand-in for the vendor SDK's data point schema: id, code, name, mode (rw/ro/wr), type and the
// property JSON that SchemaMapper reads (its "type" is the schema type unless one is set).
package com.tuya.smart.android.device.bean;

public class SchemaBean {
    public String id;
    public String code;
    public String name;
    public String mode;
    public String type;
    public String schemaType;
    public String property;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getSchemaType() { return schemaType; }
    public void setSchemaType(String schemaType) { this.schemaType = schemaType; }
    public String getProperty() { return property; }
    /** A property also gives the schema its type ("bool", "enum", "value", ...) unless one is set. */
    public void setProperty(String property) {
        this.property = property;
        if (schemaType == null && property != null && property.trim().startsWith("{")) {
            schemaType = com.alibaba.fastjson.JSON.parseObject(property).getString("type");
        }
    }
}
