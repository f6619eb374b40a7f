// Stand-in for the value-added-service module's skill configuration entry (outside code): a skill's
// settings page, by app route, or by the key of its H5 page, and its name; its sub-settings and their
// conditions (key and value), and the analytics event of opening it.
package com.tuya.security.vas.skill.api.bean;

public class SkillConfigBean {
    private String router;
    private String h5RouterKey;
    private String configName;
    private String tyEventSkye;
    private java.util.List<SkillConfigBean> subConfigurations = new java.util.ArrayList<>();
    private java.util.List<Condition> conditions = new java.util.ArrayList<>();

    public static class Condition {
        private String key;
        private String value;

        public String getKey() { return key; }
        public void setKey(String key) { this.key = key; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
    }

    public String getRouter() { return router; }
    public void setRouter(String router) { this.router = router; }
    public String getH5RouterKey() { return h5RouterKey; }
    public void setH5RouterKey(String h5RouterKey) { this.h5RouterKey = h5RouterKey; }
    public String getConfigName() { return configName; }
    public void setConfigName(String configName) { this.configName = configName; }
    public String getTyEventSkye() { return tyEventSkye; }
    public void setTyEventSkye(String tyEventSkye) { this.tyEventSkye = tyEventSkye; }
    public java.util.List<SkillConfigBean> getSubConfigurations() { return subConfigurations; }
    public void setSubConfigurations(java.util.List<SkillConfigBean> subConfigurations) { this.subConfigurations = subConfigurations; }
    public java.util.List<Condition> getConditions() { return conditions; }
    public void setConditions(java.util.List<Condition> conditions) { this.conditions = conditions; }
}
