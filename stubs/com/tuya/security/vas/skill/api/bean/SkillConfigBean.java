// Stand-in for the value-added-service module's skill configuration entry (outside code): a skill's
// settings page, by app route, or by the key of its H5 page, and its name.
package com.tuya.security.vas.skill.api.bean;

public class SkillConfigBean {
    private String router;
    private String h5RouterKey;
    private String configName;

    public String getRouter() { return router; }
    public void setRouter(String router) { this.router = router; }
    public String getH5RouterKey() { return h5RouterKey; }
    public void setH5RouterKey(String h5RouterKey) { this.h5RouterKey = h5RouterKey; }
    public String getConfigName() { return configName; }
    public void setConfigName(String configName) { this.configName = configName; }
}
